/*
 * Builds the lobby: a background at z -1, then a menu of theme buttons plus Facebook and a bonus
 * countdown label at z 1. A one-second scheduled callback counts Global.g_nBonusTime down, and at
 * zero or below it pays calculateTargetGameCoin(), restarts from BONUS_TIME and saves. An unlocked
 * theme tap stores the theme in g_nSelectedTheme and fades to a new scene holding GameLayer.
 * onExit stops the countdown and frees nodes and unused textures.
 */
package com.lanrobex.app.n2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

/**
 * Title (lobby): one button per theme, the bonus countdown and the Facebook share.
 */
public class TitleLayer extends CCLayer {
	CCLabel m_lblBonusTime;
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		CCSprite sprBackground = CCSprite.sprite("title_bg.png");
		addChild(sprBackground, -1);
		sprBackground.setScaleX(Global.scaleX);
		sprBackground.setScaleY(Global.scaleY);
		sprBackground.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		Global.playBackground(Global._BGM_ID.B_TITLE);
		
		// Theme buttons carry their theme as tag; the ones past g_nAvailalbeThemeCount are locked.
		CCMenuItem[] items = new CCMenuItem[Global.THEME_COUNT + 1];
		for (int i=0; i<Global.THEME_COUNT; i++) {
			// Locked themes still get a button with the onTheme selector, so onTheme must check
			// the tag against the unlock count itself.
			String str = i < Global.g_nAvailalbeThemeCount ? String.format("btnTheme%d.png", i+1) : "btnLocked.png";
			items[i] = CCMenuItemImage.item(str, str, this, "onTheme");
			items[i].setTag(i);
			items[i].setScaleX(Global.scaleX);
			items[i].setScaleY(Global.scaleY);
			// The buttons split the width into THEME_COUNT + 1 equal gaps, one button at each
			// inner boundary.
			items[i].setPosition(Global.SCREEN_WIDTH * (i+1) / (Global.THEME_COUNT+1), Global.SCREEN_HEIGHT / 2.0f);
		}
		
		CCMenuItemImage btnFacebook = CCMenuItemImage.item("btnFacebook.png", "btnFacebook.png", this, "onFacebook");
		btnFacebook.setScaleX(Global.scaleX);
		btnFacebook.setScaleY(Global.scaleY);
		btnFacebook.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(40.0f), Global.iDevPixelY(30.0f));
		items[Global.THEME_COUNT] = btnFacebook;
		
		CCMenu menu = CCMenu.menu(items);
		addChild(menu, 1);
		menu.setPosition(CGPoint.zero());
		
		m_lblBonusTime = CCLabel.makeLabel(bonusTimeString(), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblBonusTime, 1);
		m_lblBonusTime.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT - Global.iDevPixelY(20.0f));
		
		// The label is first drawn from the stored time above; this callback then refreshes it
		// once a second.
		schedule("onBonusTime", 1.0f);
	}
	
	static String bonusTimeString() {
		// Worked example: 3725 seconds gives 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2 minutes and
		// 3725 % 60 = 5 seconds, shown as 1:02:05.
		return String.format("%d:%02d:%02d", Global.g_nBonusTime / 3600, Global.g_nBonusTime / 60 % 60, Global.g_nBonusTime % 60);
	}
	
	public void onBonusTime(float dt) {
		// Each call takes off one second whatever dt says, so late ticks slow the countdown rather
		// than skip it.
		Global.g_nBonusTime--;
		// When the count ends the player gets the bonus and the count starts again.
		if (Global.g_nBonusTime <= 0) {
			Global.g_fCoin += Global.calculateTargetGameCoin();
			Global.g_nBonusTime = Global.BONUS_TIME;
			Global.saveSettings();
		}
		m_lblBonusTime.setString(bonusTimeString());
	}
	
	public void onTheme(Object sender) {
		int nTheme = ((CCNode) sender).getTag();
		// The check reads the live unlock count, not the image chosen in onEnter, and returns
		// before the click sound, so a locked tap is silent.
		if (nTheme >= Global.g_nAvailalbeThemeCount)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		Global.g_nSelectedTheme = nTheme;
		CCScene pScene = CCScene.node();
		pScene.addChild(new GameLayer(), -1);
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, pScene));
	}
	
	public void onFacebook(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// The dialog is not opened here; MainActivity handles the SHOW_FACEBOOK_DLG message sent
		// to its mH.
		MainActivity.m_instance.mH.sendEmptyMessage(MainActivity.SHOW_FACEBOOK_DLG);
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		// Stops the onBonusTime callback scheduled in onEnter.
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}
}
