// Stand-in for the cocos2d-android engine (no registry serves it): no textures are loaded, so there are none to free.
package org.cocos2d.nodes;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	public void removeUnusedTextures() {
	}
}
