/*
 * Shows an options overlay with a dimming mask, on/off toggles for sound effects and background
 * music, and a back button. On entry, each toggle's state is read from the saved EFFECT_KEY or
 * BGM_KEY preference, where index 1 means on and 0 means off. A tap saves the new state and
 * immediately sets the sound engine's volume to 1 or 0. Back removes the layer, and onExit drops
 * its children and any unused textures.
 */
package com.lanrobex.app.n2;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class OptionsLayer extends CCLayer {
	public OptionsLayer() {
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		
		// Background
		CCSprite mask = CCSprite.sprite("mask.png");
		addChild(mask);
		mask.setScaleX(Global.scaleX);
		mask.setScaleY(Global.scaleY);
		mask.setPosition(Global.SCREEN_WIDTH / 2.0f , Global.SCREEN_HEIGHT / 2.0f);
		 
		// Option
		CCSprite optionBg = CCSprite.sprite("option_bg.png");
		addChild(optionBg);
		
		optionBg.setPosition(Global.SCREEN_WIDTH / 2.0f , Global.SCREEN_HEIGHT / 2.0f);
		optionBg.setScaleX(Global.scaleX);
		optionBg.setScaleY(Global.scaleY);
		
		
		// Item 0 is the off image and item 1 the on image, so the selected index doubles as the
		// stored flag.
		CCMenuItemToggle effect = CCMenuItemToggle.item(this, "menuEffect",
				CCMenuItemImage.item("btnOff.png", "btnOff.png"),
				CCMenuItemImage.item("btnOn.png", "btnOn.png"));
		if (Global.getSharedPrefers(Global.EFFECT_KEY, true))
			effect.setSelectedIndex(1);
		else
			effect.setSelectedIndex(0);

		effect.setScaleX(Global.scaleX);
		effect.setScaleY(Global.scaleY);
		effect.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(215));
		
		
		CCMenuItemToggle bgm = CCMenuItemToggle.item(this, "menuBGM",
				CCMenuItemImage.item("btnOff.png", "btnOff.png"),
				CCMenuItemImage.item("btnOn.png", "btnOn.png"));

		if (Global.getSharedPrefers(Global.BGM_KEY, true))
			bgm.setSelectedIndex(1);
		else
			bgm.setSelectedIndex(0);

		bgm.setScaleX(Global.scaleX);
		bgm.setScaleY(Global.scaleY);
		bgm.setPosition(Global.iDevPixelX(312), Global.iDevPixelY(158));
		
		
		CCMenuItemImage back = CCMenuItemImage.item("btnBack.png", "btnBack.png", this, "menuBack");
		back.setScaleX(Global.scaleX);
		back.setScaleY(Global.scaleY);
		back.setPosition(
				Global.SCREEN_WIDTH / 2.0f + Global.iDevPixelX(40), Global.iDevPixelY(110));

		CCMenu menu = CCMenu.menu(effect, bgm, back);
		// CCMenu starts centred on screen; zeroing its position makes the item positions above act
		// as layer coordinates.
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
	}

	/**
	 * Called after the toggle has already switched, so selectedIndex is the new state.
	 */
	public void menuBGM(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		if (((CCMenuItemToggle) sender).selectedIndex() == 1) {
			Global.saveSharedPrefers(Global.BGM_KEY, true);
			SoundEngine.sharedEngine().setSoundVolume(1.0f);
		} else {
			Global.saveSharedPrefers(Global.BGM_KEY, false);
			SoundEngine.sharedEngine().setSoundVolume(0.0f);
		}
	}
	
	public void menuEffect(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		if (((CCMenuItemToggle) sender).selectedIndex() == 1) {
			Global.saveSharedPrefers(Global.EFFECT_KEY, true);
			SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		} else {
			Global.saveSharedPrefers(Global.EFFECT_KEY, false);
			SoundEngine.sharedEngine().setEffectsVolume(0.0f);
		}
	}

	public void menuBack(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Passing true also stops the layer's actions and scheduled callbacks.
		removeFromParentAndCleanup(true);
	}

	@Override
	public void onExit() {
		super.onExit();
		
		// Removing the children first lets removeUnusedTextures free the images they were holding.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
	}

}
