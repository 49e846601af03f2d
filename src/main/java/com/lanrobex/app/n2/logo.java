/*
 * Shows logo.png scaled to the screen, then a scheduled callback two seconds later fades to a new
 * scene holding TitleLayer. scene() wraps a fresh layer for the start of the app.
 */
package com.lanrobex.app.n2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * Logo screen: shows logo.png, then after two seconds the title.
 */
public class logo extends CCLayer {
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		scene.addChild(new logo());
		return scene;
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite sprLogo = CCSprite.sprite("logo.png");
		addChild(sprLogo);
		sprLogo.setScaleX(Global.scaleX);
		sprLogo.setScaleY(Global.scaleY);
		sprLogo.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		schedule("onFinish", 2.0f);
	}
	
	public void onFinish(float dt) {
		// A scheduled selector repeats at its interval, so it is removed first. Otherwise another
		// tick during the 0.7 s fade would start a second transition.
		unschedule("onFinish");
		CCScene pScene = CCScene.node();
		pScene.addChild(new TitleLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, pScene));
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		removeAllChildren(true);
		// Runs after the logo sprite is removed, so its texture can be dropped as unused.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
