/*
 * Builds the level-end screen: a scaled background, the reward from
 * Global.calculateTargetGameCoin() shown to two decimals, and a continue button. Continue pays
 * that reward, advances g_nEndGameCount, resets the betted coin, and unlocks one more bet and
 * theme up to their caps. It then clears g_bGameEnd, saves, and removes the layer, whose onExit
 * frees its nodes and any textures left unused.
 */
package com.lanrobex.app.n2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * Level end, shown while Global.g_bGameEnd freezes the game: continue pays the level's reward and
 * opens the next level.
 */
public class GameEndLayer extends CCLayer {
	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite sprBackground = CCSprite.sprite("gameend_bg.png");
		addChild(sprBackground);
		sprBackground.setScaleX(Global.scaleX);
		sprBackground.setScaleY(Global.scaleY);
		sprBackground.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		CCLabel lblReward = CCLabel.makeLabel(String.format("%.2f", Global.calculateTargetGameCoin()), "BOD_B.ttf", Global.iDevPixelX(20.0f));
		addChild(lblReward);
		lblReward.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		CCMenuItemImage btnContinue = CCMenuItemImage.item("btnContinue.png", "btnContinue.png", this, "onContinue");
		btnContinue.setScaleX(Global.scaleX);
		btnContinue.setScaleY(Global.scaleY);
		btnContinue.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(80.0f));
		
		CCMenu menu = CCMenu.menu(btnContinue);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void onContinue(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The reward is the ended level's, so it is paid before the count moves on.
		Global.g_fCoin += Global.calculateTargetGameCoin();
		Global.g_nEndGameCount++;
		Global.g_fBettedCoin = 0;
		// g_nAvailableBetCount is the highest unlocked bet index, so its cap is BET_COUNT - 1,
		// while the theme count is a count and stops at THEME_COUNT.
		if (Global.g_nAvailableBetCount < Global.BET_COUNT - 1)
			Global.g_nAvailableBetCount++;
		if (Global.g_nAvailalbeThemeCount < Global.THEME_COUNT)
			Global.g_nAvailalbeThemeCount++;
		Global.g_bGameEnd = false;
		// Saving comes after every field is set so the stored progress already holds the next
		// level.
		Global.saveSettings();
		// Removal runs onExit below, which frees this layer's nodes.
		removeFromParentAndCleanup(true);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		removeAllChildren(true);
		// Runs after the children are removed, so the end screen's textures count as unused and
		// are dropped.
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
