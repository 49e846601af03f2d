/*
 * Builds a store over the current scene: a mask, a background and one menu of six pack buttons
 * plus a back button. A pack tap reads the button's tag, maps it to a product id and asks
 * Global.mBillingMgr to buy it; no coins are added here. Back removes the layer, and onExit frees
 * its nodes and unused textures.
 */
package com.lanrobex.app.n2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * Store: a button per coin pack, each bought through Global.mBillingMgr. MainActivity.mH credits
 * the coins of a paid pack.
 */
public class StoreLayer extends CCLayer {
	/**
	 * PACK_COINS and PACK_PRODUCTS are parallel: index i names both the button image
	 * btnCoins<coins>.png and the product bought, so both must keep one length and order.
	 * PACK_COINS alone sets how many buttons are made.
	 */
	static final int[] PACK_COINS = {3000, 10000, 24000, 90000, 300000, 900000};
	static final String[] PACK_PRODUCTS = {Global.str3000coins, Global.str10000coins, Global.str24000coins,
			Global.str90000coins, Global.str300000coins, Global.str900000coins};
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite mask = CCSprite.sprite("mask.png");
		addChild(mask);
		mask.setScaleX(Global.scaleX);
		mask.setScaleY(Global.scaleY);
		mask.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		CCSprite storeBg = CCSprite.sprite("store_bg.png");
		addChild(storeBg);
		storeBg.setScaleX(Global.scaleX);
		storeBg.setScaleY(Global.scaleY);
		storeBg.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		// Pack buttons carry their index in PACK_PRODUCTS as tag, three in a row.
		CCMenuItem[] items = new CCMenuItem[PACK_COINS.length + 1];
		for (int i=0; i<PACK_COINS.length; i++) {
			String str = String.format("btnCoins%d.png", PACK_COINS[i]);
			items[i] = CCMenuItemImage.item(str, str, this, "onBuyPack");
			items[i].setTag(i);
			items[i].setScaleX(Global.scaleX);
			items[i].setScaleY(Global.scaleY);
			// Worked example for i = 4: column 4 % 3 = 1 gives x 140 + 100 = 240, and row 4 / 3 =
			// 1 gives y 210 - 60 = 150, in design pixels scaled by iDevPixelX/Y.
			items[i].setPosition(Global.iDevPixelX(140.0f + (i % 3) * 100.0f), Global.iDevPixelY(210.0f - (i / 3) * 60.0f));
		}
		
		CCMenuItemImage back = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "onBack");
		back.setScaleX(Global.scaleX);
		back.setScaleY(Global.scaleY);
		back.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(60.0f));
		// The back item fills the last slot, so the array handed to CCMenu.menu has no null entry.
		items[PACK_COINS.length] = back;
		
		CCMenu menu = CCMenu.menu(items);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void onBuyPack(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The sender is the tapped pack item, whose tag 0..5 was set in onEnter, so the lookup
		// stays inside PACK_PRODUCTS.
		Global.mBillingMgr.requestPurchase(PACK_PRODUCTS[((CCNode) sender).getTag()]);
	}
	
	public void onBack(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		removeAllChildren(true);
		// Called after removeAllChildren, so the store's sprites no longer hold their textures.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
