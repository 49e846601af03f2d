/*
 * Shows a two-page pay table overlay with previous, next and back buttons. onEnter loads one rule
 * image per page without adding them as children and resets to the first page. draw renders only
 * the sprite at m_nIndex, centred on screen. onNext and onPrev step the index and clamp it to
 * 0..RULE_COUNT-1.
 */
package com.lanrobex.app.n2;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class PayTableLayer extends CCLayer {
	public PayTableLayer() {
		super();
		
		// RULE_COUNT is an instance field initialised before the rest of the constructor body
		// runs, so the array gets 2 slots.
		m_sprRule = new CCSprite[RULE_COUNT];
	}

	@Override
	public void onEnter() {
		super.onEnter();
		
		for (int i=0; i<RULE_COUNT; i++)
		{
			// File numbers start at 1, so the pages are game_rule1.png and game_rule2.png.
			m_sprRule[i] = CCSprite.sprite(String.format("game_rule%d.png", i+1));
			m_sprRule[i].setScaleX(Global.scaleX);
			m_sprRule[i].setScaleY(Global.scaleY);
		}

		CCMenuItemImage backButton = CCMenuItemImage.item("btnBackToGame1.png", "btnBackToGame1.png", this, "onBack");
		backButton.setScaleX(Global.scaleX);
		backButton.setScaleY(Global.scaleY);
		backButton.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.iDevPixelY(69));
		
		CCMenuItemImage rightButton = CCMenuItemImage.item("btnNext.png", "btnNext.png", this, "onNext");
		rightButton.setScaleX(Global.scaleX);
		rightButton.setScaleY(Global.scaleY);
		rightButton.setPosition(Global.SCREEN_WIDTH / 2.0f + Global.iDevPixelX(80), Global.iDevPixelY(69));
		
		CCMenuItemImage leftButton = CCMenuItemImage.item("btnPrev.png", "btnPrev.png", this, "onPrev");
		leftButton.setScaleX(Global.scaleX);
		leftButton.setScaleY(Global.scaleY);
		leftButton.setPosition(Global.SCREEN_WIDTH / 2.0f - Global.iDevPixelX(80), Global.iDevPixelY(69));
		
		CCMenu menu = CCMenu.menu(backButton, rightButton, leftButton);
		addChild(menu);
		menu.setPosition(CGPoint.zero());
		
		m_nIndex = 0;
	}
	
	/**
	 * On the last page the increment is undone: 1 becomes 2, then clamps back to 1.
	 */
	public void onNext(Object sender) {
		
		m_nIndex++;
		if (m_nIndex > RULE_COUNT-1)
			m_nIndex = RULE_COUNT-1;
	}

	public void onPrev(Object sender) {
		
		m_nIndex--;
		if (m_nIndex < 0)
			m_nIndex = 0;
	}
	
	public void onBack(Object sender) {
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		removeFromParentAndCleanup(true);
	}

	
	/**
	 * The rule sprites are not children, so the current one is visited here by hand. The menu
	 * child has the default z-order of 0 and is drawn after this method, on top of the page.
	 */
	@Override
	public void draw(GL10 gl) {
		CCSprite sprite = m_sprRule[m_nIndex];
		sprite.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		sprite.visit(gl);
	}
	
	
	@Override
	public void onExit() {
		// Clears the menu, then asks the cache to free textures no longer in use, before the
		// superclass exit runs.
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
	
	/**
	 * Page shown by draw, which indexes m_sprRule with it, so it must stay within 0..RULE_COUNT-1.
	 */
	int m_nIndex;
	final int RULE_COUNT = 2;
	CCSprite[] m_sprRule;
}
