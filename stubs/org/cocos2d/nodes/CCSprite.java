// Stand-in for the cocos2d-android engine (no registry serves it): a sprite opens its image asset and takes its size; it draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	public static CCSprite sprite(String filepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = openAsset(filepath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		CCSprite sprite = new CCSprite();
		sprite.contentSize = CGSize.make(options.outWidth, options.outHeight);
		return sprite;
	}

	static InputStream openAsset(String path) throws IOException {
		return CCDirector.sharedDirector().getActivity().getAssets().open(path);
	}

	public void setTextureRect(CGRect rect) {
		contentSize = rect.size;
	}
}
