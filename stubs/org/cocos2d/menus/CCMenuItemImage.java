// Stand-in for the cocos2d-android engine (no registry serves it): a menu item shown by two image sprites.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private CCSprite normalImage;
	private CCSprite selectedImage;

	public static CCMenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		CCMenuItemImage item = new CCMenuItemImage();
		item.normalImage = CCSprite.sprite(normal);
		item.selectedImage = CCSprite.sprite(selected);
		item.contentSize = item.normalImage.getContentSize();
		item.target = target;
		item.selector = selector;
		return item;
	}
}
