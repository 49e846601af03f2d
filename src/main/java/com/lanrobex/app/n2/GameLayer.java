/*
 * Runs the slot-machine game screen: on entry it builds the background, reel icon sprites, menu
 * buttons and labels, then a 0.03 s scheduled onTime refreshes the labels, advances the reels
 * through Engine and stops them one reel at a time. When every reel has stopped after a spin,
 * compareCards is scheduled once to score the spin through Engine, save settings and possibly end
 * the game. The line, bet, pay-table, max-lines and spin handlers change Engine's m_nRuleLineCount
 * and m_nBetIndex and return early while m_Eng.m_bStartSlot is set. draw paints the 4x5 icon grid
 * by hand with visit, plus payline polylines and boxes around winning icons, all skipped while the
 * pay table is shown.
 */
package com.lanrobex.app.n2;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer {
	/**
	 * Created in initVariables; holds the card grid, reel offsets, spin flags, bet index, line
	 * count and the last spin's results.
	 */
	Engine			 m_Eng;
	
	/**
	 * Set true by the line handlers and false when a spin starts; draw paints paylines only while
	 * it is true.
	 */
	boolean			 m_bDrawRuleLine;
	
	/**
	 * One sprite per icon id, never added as children; draw moves and visits the same sprite for
	 * every cell showing that id.
	 */
	CCSprite[]       m_sprIcons           = new CCSprite[Engine.ICON_COUNT];
	CCSprite		 m_sprProgress;
	
	/**
	 * -1 means no reel-stopping sequence is running; onSpin sets 0 and runSlot counts it up once
	 * per tick.
	 */
	int				 m_nSlotTick;	// over than -1 means start tick.
	
	// position value for drawing boxes
	final float		CARD_START_X = Global.iDevPixelX(84.0f);
	final float		CARD_START_Y = Global.iDevPixelY(251.0f);
	final float		CARD_BETWEEN_X = Global.iDevPixelX(79.0f);
	/**
	 * Set in initVariables instead of at declaration, and handed to Engine there.
	 */
	float			CARD_BETWEEN_Y;
	
	/**
	 * Tag of the pay table child; while that child exists it cannot be opened again and draw skips
	 * the reels.
	 */
	final int		PAY_TABLE_TAG = 1091;
	
	// Labels...
	CCLabel m_lblScore;
	CCLabel m_lblEndedGameCount;
	CCLabel m_lblBettedCoin;
	CCLabel m_lblLines;
	CCLabel	m_lblBetUnit;
	CCLabel m_lblTotalBet;
	CCLabel m_lblWinCoin;
	/**
	 * Refreshed every tick from Global.calculateTargetBettedCoin, truncated to int; caps
	 * g_fBettedCoin and divides it in displayBettedProgress.
	 */
	int		m_nTargetBettedCoin;
	
	/**
	 * Full on-screen width of the progress sprite after scaling, divided by 1.2 in initImages.
	 */
	float	m_fProgressBarWidth;
	
	/**
	 * Keeps runSlot from scheduling compareCards again on each tick while the reels stay stopped;
	 * reset by every spin.
	 */
	boolean	m_bComparing = false;
	
	public GameLayer()
	{
	}
	
	@Override
	public void onEnter() 
	{
		super.onEnter();
		
		// initVariables must come first: it creates m_Eng, which initLabels reads for the line
		// count and bet index.
		initVariables();
		initImages();
		initButtons();
		initLabels();

		// Scheduled last so onTime never runs before the engine and labels exist.
		schedule("onTime", 0.03f);
	}
	
	void initVariables() 
	{		
		CARD_BETWEEN_Y = Global.iDevPixelY(74.0f);
		m_Eng = new Engine();
		// Engine receives the same row spacing that draw uses to lay out the rows.
		m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
		
		m_bDrawRuleLine = true;
		
		m_nSlotTick = -1;	// stop slot
	}
	
	public void initImages()
	{
		CCSprite sprBackground = CCSprite.sprite("game_bg.png");
		// The background sits at z -1 and the bar at z 1, so both are drawn as children around
		// this layer's own draw.
		addChild(sprBackground, -1);
		sprBackground.setScaleX(Global.scaleX);
		sprBackground.setScaleY(Global.scaleY);
		sprBackground.setPosition(Global.SCREEN_WIDTH/2.0f, Global.SCREEN_HEIGHT/2.0f);
		
		CCSprite sprBar = CCSprite.sprite("game_bar.png");
		addChild(sprBar, 1);
		sprBar.setScaleX(Global.scaleX);
		sprBar.setScaleY(Global.scaleY);
		sprBar.setPosition(Global.SCREEN_WIDTH / 2.0f, Global.SCREEN_HEIGHT / 2.0f);
		
		for (int i=0; i<Engine.ICON_COUNT; i++) {
			// Icon file names follow the chosen theme, e.g. theme index 0 and icon 0 give
			// "icon1_1.png".
			String str = String.format("icon%d_%d.png", Global.g_nSelectedTheme+1, i+1);
			m_sprIcons[i] = CCSprite.sprite(str);
			m_sprIcons[i].setScaleX(Global.scaleX);
			m_sprIcons[i].setScaleY(Global.scaleY);
		}
		
		CCSprite sprButtonBg = CCSprite.sprite("button_bg.png");
		sprButtonBg.setScaleX(Global.scaleX);
		sprButtonBg.setScaleY(Global.scaleY);
		addChild(sprButtonBg, 1);
		sprButtonBg.setPosition(Global.iDevPixelX(47.0f), Global.iDevPixelY(14.0f));
		
		sprButtonBg = CCSprite.sprite("button_bg.png");
		sprButtonBg.setScaleX(Global.scaleX);
		sprButtonBg.setScaleY(Global.scaleY);
		addChild(sprButtonBg, 1);
		sprButtonBg.setPosition(Global.iDevPixelX(136.0f), Global.iDevPixelY(14.0f));
		
		m_sprProgress = CCSprite.sprite("progress.png");
		m_sprProgress.setScaleX(Global.scaleX);
		m_sprProgress.setScaleY(Global.scaleY);
		addChild(m_sprProgress, 1);
		// Anchoring at the left edge makes displayBettedProgress shrink the bar from the right.
		m_sprProgress.setAnchorPoint(0.0f, 0.5f);
		m_sprProgress.setPosition(Global.iDevPixelX(258.0f), Global.iDevPixelY(306.0f));
		// Measured after scaling, so the width is in screen pixels.
		m_fProgressBarWidth = m_sprProgress.getContentSize().getWidth() * m_sprProgress.getScaleX();
		m_fProgressBarWidth /= 1.2f;
	}
	
	public void initButtons()
	{
		// Each button uses one image for both states; the selector string must name a public
		// method of this layer taking an Object.
		CCMenuItemImage btnBuy = CCMenuItemImage.item("btnBuy.png", "btnBuy.png", this, "onBuy");
		btnBuy.setScaleX(Global.scaleX);
		btnBuy.setScaleY(Global.scaleY);
		btnBuy.setPosition(Global.iDevPixelX(172.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(15.0f));
		
		CCMenuItemImage btnLobby = CCMenuItemImage.item("btnLobby.png", "btnLobby.png", this, "onLobby");
		btnLobby.setScaleX(Global.scaleX);
		btnLobby.setScaleY(Global.scaleY);
		btnLobby.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(70.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(14.0f));
		
		CCMenuItemImage btnSetting = CCMenuItemImage.item("btnSetting.png", "btnSetting.png", this, "onSetting");
		btnSetting.setScaleX(Global.scaleX);
		btnSetting.setScaleY(Global.scaleY);
		btnSetting.setPosition(Global.SCREEN_WIDTH - Global.iDevPixelX(20.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(15.0f));
		
		CCMenuItemImage btnLineDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png", this, "onLineDecrease");
		btnLineDecrease.setScaleX(Global.scaleX);
		btnLineDecrease.setScaleY(Global.scaleY);
		btnLineDecrease.setPosition(Global.iDevPixelX(28.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnLineIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png", this, "onLineIncrease");
		btnLineIncrease.setScaleX(Global.scaleX);
		btnLineIncrease.setScaleY(Global.scaleY);
		btnLineIncrease.setPosition(Global.iDevPixelX(66.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnBetDecrease = CCMenuItemImage.item("btnMinus.png", "btnMinus.png", this, "onBetDecrease");
		btnBetDecrease.setScaleX(Global.scaleX);
		btnBetDecrease.setScaleY(Global.scaleY);
		btnBetDecrease.setPosition(Global.iDevPixelX(118.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnBetIncrease = CCMenuItemImage.item("btnPlus.png", "btnPlus.png", this, "onBetIncrease");
		btnBetIncrease.setScaleX(Global.scaleX);
		btnBetIncrease.setScaleY(Global.scaleY);
		btnBetIncrease.setPosition(Global.iDevPixelX(156.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnPayTable = CCMenuItemImage.item("btnPayTable.png", "btnPayTable.png", this, "onPayTable");
		btnPayTable.setScaleX(Global.scaleX);
		btnPayTable.setScaleY(Global.scaleY);
		btnPayTable.setPosition(Global.iDevPixelX(234.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnMaxLine = CCMenuItemImage.item("btnMaxLine.png", "btnMaxLine.png", this, "onMaxLines");
		btnMaxLine.setScaleX(Global.scaleX);
		btnMaxLine.setScaleY(Global.scaleY);
		btnMaxLine.setPosition(Global.iDevPixelX(334.0f), Global.iDevPixelY(14.0f));

		CCMenuItemImage btnSpin = CCMenuItemImage.item("btnSpin.png", "btnSpin.png", this, "onSpin");
		btnSpin.setScaleX(Global.scaleX);
		btnSpin.setScaleY(Global.scaleY);
		btnSpin.setPosition(Global.iDevPixelX(433.0f), Global.iDevPixelY(25.0f));

        CCMenu menu = CCMenu.menu(btnBuy, btnLobby, btnSetting, btnLineDecrease, btnLineIncrease, 
        		btnBetDecrease, btnBetIncrease, btnPayTable, btnMaxLine, btnSpin); 
        addChild(menu, 2);
        // With the menu at the origin, item positions are in this layer's coordinates.
        menu.setPosition(CGPoint.zero());
	}
	
	public void initLabels()
	{
		m_lblScore = CCLabel.makeLabel("0", CGSize.make(Global.iDevPixelX(90.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(14.0f));
		addChild(m_lblScore, 1);
		m_lblScore.setPosition(Global.iDevPixelX(100.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(16.0f));
		
		m_lblEndedGameCount = CCLabel.makeLabel(String.format("%d", Global.g_nEndGameCount), CGSize.make(Global.iDevPixelX(50.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.CENTER, "BOD_B.ttf", Global.iDevPixelX(14.0f));
		addChild(m_lblEndedGameCount, 1);
		m_lblEndedGameCount.setPosition(Global.iDevPixelX(232.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(16.0f));

		m_lblBettedCoin = CCLabel.makeLabel(String.format("%.2f", Global.g_fBettedCoin), CGSize.make(Global.iDevPixelX(50.0f), Global.iDevPixelY(20.0f)), CCLabel.TextAlignment.LEFT, "BOD_B.ttf", Global.iDevPixelX(9.0f));
		addChild(m_lblBettedCoin, 1);
		m_lblBettedCoin.setPosition(Global.iDevPixelX(292.0f), Global.SCREEN_HEIGHT - Global.iDevPixelY(18.0f));
		
		m_lblLines = CCLabel.makeLabel(String.format("%d", m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblLines, 1);
		m_lblLines.setPosition(Global.iDevPixelX(68.0f), Global.iDevPixelY(37.0f));

		m_lblBetUnit = CCLabel.makeLabel(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblBetUnit, 1);
		m_lblBetUnit.setPosition(Global.iDevPixelX(151.0f), Global.iDevPixelY(37.0f));

		// Total bet is unit bet times lines, e.g. 0.50 × 20 = "10.00".
		m_lblTotalBet = CCLabel.makeLabel(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount), "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblTotalBet, 1);
		m_lblTotalBet.setPosition(Global.iDevPixelX(258.0f), Global.iDevPixelY(37.0f));

		m_lblWinCoin = CCLabel.makeLabel("0", "BOD_B.ttf", Global.iDevPixelX(16.0f));
		addChild(m_lblWinCoin, 1);
		m_lblWinCoin.setPosition(Global.iDevPixelX(346.0f), Global.iDevPixelY(37.0f));
	}
	
	public void onBuy(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// check if there's store layer
		if (getChildByTag(Global.STORE_LAYER_TAG) != null)
			return;
		addChild(new StoreLayer(), 2, Global.STORE_LAYER_TAG);
	}
	
	public void onLobby(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		CCScene pScene = CCScene.node();
		pScene.addChild(new TitleLayer(), -1);
		// Replacing the scene triggers onExit, which unschedules and frees this layer's resources.
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.7f, pScene));
	}
	
	public void onSetting(Object sender)
	{
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// check if there's option layer
		if (this.getChildByTag(Global.OPTION_LAYER_TAG) != null)
			return;
		addChild(new OptionsLayer(), 2, Global.OPTION_LAYER_TAG);
	}
	
	public void onLineDecrease(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		m_bDrawRuleLine = true;
		m_Eng.m_nRuleLineCount--;
		// Lines wrap from 1 down to 20; the range 1..20 matches the 20 rows of ptRuleLinePos and
		// fRuleLineClr.
		if (m_Eng.m_nRuleLineCount < 1)
			m_Eng.m_nRuleLineCount = 20;
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}
	
	public void onLineIncrease(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		m_bDrawRuleLine = true;
		m_Eng.m_nRuleLineCount++;
		// Lines wrap from 20 back to 1.
		if (m_Eng.m_nRuleLineCount > 20)
			m_Eng.m_nRuleLineCount = 1;
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}

	public void onBetDecrease(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		m_Eng.m_nBetIndex--;
		// The index wraps to g_nAvailableBetCount itself, so fBets needs at least
		// g_nAvailableBetCount+1 entries.
		if (m_Eng.m_nBetIndex < 0)
			m_Eng.m_nBetIndex = Global.g_nAvailableBetCount;
		m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}

	public void onBetIncrease(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		m_Eng.m_nBetIndex++;
		// Indices run 0..g_nAvailableBetCount inclusive before wrapping to 0.
		if (m_Eng.m_nBetIndex > Global.g_nAvailableBetCount)
			m_Eng.m_nBetIndex = 0;
		m_lblBetUnit.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
	}

	public void onPayTable(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		// check if there's pay table
		if (this.getChildByTag(PAY_TABLE_TAG) != null)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		// Added at z 1; while present, draw paints no reels, lines or boxes.
		addChild(new PayTableLayer(), 1, PAY_TABLE_TAG);
	}
	
	public void onMaxLines(Object sender)
	{
		if (m_Eng.m_bStartSlot)
			return;
		Global.playSystemEffect(Global._EFFECT_ID.E_CLICK);
		m_Eng.m_nRuleLineCount = 20;
		m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
		m_lblTotalBet.setString(String.format("%.2f", Global.fBets[m_Eng.m_nBetIndex]*m_Eng.m_nRuleLineCount));
		// Lines stay at 20 even if onSpin then refuses for lack of coins.
		onSpin();	// do action spin.
	}
	
	public void onSpin(Object sender)
	{
		// Menu callback that forwards to the no-argument overload also used by onMaxLines.
		onSpin();
	}
	
	void onSpin()
	{
		if (m_Eng.m_bStartSlot)
			return;
		// Check if it can bet.
		if (m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex] > Global.g_fCoin)
			return;
		m_bComparing = false;
		Global.playSystemEffect(Global._EFFECT_ID.E_SLOTTING);
		
		m_Eng.m_fWinningCoin = 0;
		// Starting at 0 begins the timed stopping of reels in runSlot.
		m_nSlotTick = 0;	// start slot auto.
		m_Eng.m_vecGameResult.clear();
		m_bDrawRuleLine = false;
		// All five reels start spinning; runSlot clears these flags one by one.
		for (int i=0; i<5; i++)
			m_Eng.m_bSloting[i] = true;
		
		// The cost is taken from the coins and added to the betted total.
		Global.g_fCoin -= m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];
		Global.g_fBettedCoin += m_Eng.m_nRuleLineCount * Global.fBets[m_Eng.m_nBetIndex];
		// Clamping to the target keeps the progress bar from exceeding its full width.
		if (Global.g_fBettedCoin > m_nTargetBettedCoin)
			Global.g_fBettedCoin = m_nTargetBettedCoin;
		m_lblBettedCoin.setString(String.format("%.2f", Global.g_fBettedCoin));
	}
	
	public void onTime(float dt)
	{
		// Once the game has ended nothing updates, so the reels and labels freeze.
		if (Global.g_bGameEnd)
			return;
		m_nTargetBettedCoin = (int)Global.calculateTargetBettedCoin();
		m_lblScore.setString(String.format("%.2f", Global.g_fCoin));
		m_lblWinCoin.setString(String.format("%.2f", m_Eng.m_fWinningCoin));
		m_lblEndedGameCount.setString(String.format("%d", Global.g_nEndGameCount));
		runSlot();
		displayBettedProgress();
	}
	
	void runSlot() 
	{
		// Engine moves the reels each tick; while any reel still moves, m_bStartSlot is set so the
		// handlers stay locked.
		m_Eng.ProcessSlot();
		if (m_Eng.isStopAllSlots())
		{
			if (m_Eng.m_bStartSlot && !m_bComparing)
			{
				// Half a second after the reels stop, compareCards scores the spin; m_bComparing
				// makes this happen once per spin.
				schedule("compareCards", 0.5f);
				m_bComparing = true;
			}
		}
		else
			m_Eng.m_bStartSlot = true;
		

		if (m_nSlotTick > -1) {
			// past tick 20, on every tenth tick stop reel (tick / 20 - 1); finish once tick / 20 reaches 6
			m_nSlotTick++;
			if (m_nSlotTick > 20) {
				int nGroup = m_nSlotTick / 20;
				// Traced: ticks 30, 40, 60, 80 and 100 stop reels 0, 1, 2, 3 and 4 (ticks 50, 70,
				// 90, 110 repeat a stop), and tick 120 gives group 6, ending the sequence, about
				// 3.6 s at 0.03 s per tick.
				if (m_nSlotTick % 10 == 0) {
					if (nGroup < 6)
						m_Eng.m_bSloting[nGroup-1] = false;
					else
						m_nSlotTick = -1;
				}
			}
		}
	}
	
	public void compareCards(float dt)
	{
		// Unscheduled first so this callback runs only once per scheduling.
		unschedule("compareCards");
		m_Eng.CompareCards();
		Global.saveSettings();
		// Reaching the target betted amount ends the game; g_bGameEnd stops onTime and the end
		// layer at z 10 covers everything else.
		if (m_nTargetBettedCoin <= Global.g_fBettedCoin)
		{
			Global.g_bGameEnd = true;
			addChild(new GameEndLayer(), 10);
		}
	}
	
	void displayBettedProgress()
	{
		// The shown width is proportional to betted over target coins, e.g. 25 of 100 shows a
		// quarter of m_fProgressBarWidth, cut from the texture's left edge.
		CGRect rs = CGRect.make(0, 0, m_fProgressBarWidth*Global.g_fBettedCoin/m_nTargetBettedCoin, m_sprProgress.getContentSize().getHeight());
		m_sprProgress.setTextureRect(rs);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		// Running from this layer's draw puts icons and lines above the z -1 background but under
		// the z 1 bar, buttons and labels.
		super.draw(gl);
		
		// One line width serves paylines and win boxes alike.
		gl.glLineWidth(4.0f);
		if (getChildByTag(PAY_TABLE_TAG) == null)
		{
			// draw icons
			for (int j=0; j<4; j++) 
			{
				for (int i=0; i<5; i++) 
				{
					// The grid has 4 rows; row j sits at CARD_START_Y-(j-1)*CARD_BETWEEN_Y, so row
					// 0 is one step above row 1, and m_fMovingY[i] shifts the whole column i down
					// while it spins.
					int e = m_Eng.m_nArrCards[j][i];
					CCSprite sprIcon = m_sprIcons[e];
					sprIcon.setPosition(CGPoint.ccp(CARD_START_X+i*CARD_BETWEEN_X, 
							CARD_START_Y-(j-1)*CARD_BETWEEN_Y-m_Eng.m_fMovingY[i]));
					sprIcon.visit(gl);
				}
			}
			
			// draw rule lines
			if (m_bDrawRuleLine) 
			{
				// Only the selected number of paylines is drawn, each as segments between
				// consecutive points; nRuleLineCount[i] gives how many points line i has.
				for (int i=0; i<m_Eng.m_nRuleLineCount; i++) 
				{
					gl.glColor4f(fRuleLineClr[i][0]/255.0f, fRuleLineClr[i][1]/255.0f, 
							fRuleLineClr[i][2]/255.0f, 255);
					for (int j=0; j<nRuleLineCount[i]-1; j++) 
					{
						CCDrawingPrimitives.ccDrawLine(gl, ptRuleLinePos[i][j], ptRuleLinePos[i][j+1]);	
					}
				}
			}
			
			// draw rules for icons
			if (m_Eng.isStopAllSlots()) {
				// Each result boxes the first nEqualCount cells of its payline in that payline's
				// color.
				if (m_Eng.m_vecGameResult.size() > 0) {
					for (int i=0; i<m_Eng.m_vecGameResult.size(); i++) {
						int nRuleIndex = m_Eng.m_vecGameResult.elementAt(i).nRuleLineIndex;
						int nCount = m_Eng.m_vecGameResult.elementAt(i).nEqualCount;
						gl.glColor4f(fRuleLineClr[nRuleIndex][0]/255.0f, fRuleLineClr[nRuleIndex][1]/255.0f, 
								fRuleLineClr[nRuleIndex][2]/255.0f, 255);
						for (int j=0; j<nCount; j++) {
							// nArrRules[rule][j] holds {row, column}, placed like the icon grid:
							// e.g. row 1, column 2 gives x = CARD_START_X+2*CARD_BETWEEN_X, y =
							// CARD_START_Y.
							CGPoint p = CGPoint.ccp(
									CARD_START_X+ Engine.nArrRules[nRuleIndex][j][1]*CARD_BETWEEN_X, 
									CARD_START_Y- (Engine.nArrRules[nRuleIndex][j][0]-1)*CARD_BETWEEN_Y);
							// Half the box side, so each box is 60 device-scaled pixels square
							// around the cell center.
							float fLength = Global.iDevPixelX(30.0f);
							
							CGPoint []rect = {CGPoint.ccp(p.x-fLength, p.y-fLength), 
									CGPoint.ccp(p.x+fLength, p.y-fLength), 
									CGPoint.ccp(p.x+fLength, p.y+fLength), 
									CGPoint.ccp(p.x-fLength, p.y+fLength)};
							CCDrawingPrimitives.ccDrawPoly(gl, rect, 4, true);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onExit()
	{
		// Actions and selectors stop before children are removed, so onTime and compareCards never
		// touch removed labels.
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
	
	/**
	 * Point count of each payline; entry i must equal the length of ptRuleLinePos[i] or the loop
	 * in draw leaves its bounds.
	 */
	int nRuleLineCount[] = {2, 2, 2,  5, 5, 5, 5,  6, 6, 6, 6,  4, 4,  6, 6,  7, 7,  5, 5,  7};
	CGPoint ptRuleLinePos[][] = {
		{Global.MyCCP(34, 181), Global.MyCCP(446, 181)}, // rule 1
		{Global.MyCCP(34, 252), Global.MyCCP(446, 252)}, // rule 2
		{Global.MyCCP(34, 85), Global.MyCCP(446, 85)}, // rule 3
		{Global.MyCCP(34, 275), Global.MyCCP(58, 275), Global.MyCCP(243, 86),
			Global.MyCCP(418, 263), Global.MyCCP(434, 263)}, // rule 4
		{Global.MyCCP(34, 64), Global.MyCCP(69, 63), Global.MyCCP(243, 239),
			Global.MyCCP(418, 68), Global.MyCCP(434, 68)}, // rule 5
		{Global.MyCCP(34, 230), Global.MyCCP(175, 230), Global.MyCCP(243, 163),
			Global.MyCCP(323, 241), Global.MyCCP(434, 241)}, // rule 6
		{Global.MyCCP(34, 109), Global.MyCCP(181, 109), Global.MyCCP(244, 174),
			Global.MyCCP(322, 96), Global.MyCCP(434, 96)}, // rule 7
		{Global.MyCCP(34, 202), Global.MyCCP(115, 202), Global.MyCCP(173, 260),
			Global.MyCCP(324, 260), Global.MyCCP(395, 191), Global.MyCCP(434, 191)}, // rule 8
		{Global.MyCCP(34, 159), Global.MyCCP(98, 159), Global.MyCCP(164, 92),
			Global.MyCCP(320, 92), Global.MyCCP(398, 167), Global.MyCCP(434, 167)}, // rule 9
		{Global.MyCCP(34, 134), Global.MyCCP(111, 134), Global.MyCCP(153, 91),
			Global.MyCCP(317, 258), Global.MyCCP(389, 187), Global.MyCCP(434, 187)}, // rule 10
		{Global.MyCCP(450, 204), Global.MyCCP(425, 204), Global.MyCCP(316, 96),
			Global.MyCCP(170, 241), Global.MyCCP(121, 193), Global.MyCCP(50, 193)}, // rule 11
		{Global.MyCCP(450, 108), Global.MyCCP(316, 108), Global.MyCCP(186, 239),
			Global.MyCCP(50, 239)}, // rule 12
		{Global.MyCCP(450, 275), Global.MyCCP(342, 275), Global.MyCCP(160, 96),
			Global.MyCCP(50, 96)}, // rule 13
		{Global.MyCCP(450, 64), Global.MyCCP(429, 63), Global.MyCCP(302, 192),
			Global.MyCCP(176, 192), Global.MyCCP(92, 115), Global.MyCCP(50, 115)}, // rule 14
		{Global.MyCCP(450, 252), Global.MyCCP(416, 252), Global.MyCCP(316, 152),
			Global.MyCCP(168, 152), Global.MyCCP(86, 234), Global.MyCCP(50, 234)}, // rule 15
		{Global.MyCCP(450, 86), Global.MyCCP(403, 86), Global.MyCCP(316, 170),
			Global.MyCCP(243, 100), Global.MyCCP(167, 172), Global.MyCCP(95, 102),
			Global.MyCCP(50, 102)}, // rule 16
		{Global.MyCCP(450, 230), Global.MyCCP(380, 230), Global.MyCCP(323, 174),
			Global.MyCCP(243, 255), Global.MyCCP(160, 174), Global.MyCCP(88, 244),
			Global.MyCCP(50, 244)}, // rule 17
		{Global.MyCCP(450, 156), Global.MyCCP(336, 156), Global.MyCCP(242, 248),
			Global.MyCCP(163, 167), Global.MyCCP(50, 167)}, // rule 18
		{Global.MyCCP(450, 180), Global.MyCCP(320, 180), Global.MyCCP(243, 105),
			Global.MyCCP(171, 173), Global.MyCCP(50, 173)}, // rule 19
		{Global.MyCCP(450, 133), Global.MyCCP(430, 133), Global.MyCCP(325, 235),
			Global.MyCCP(243, 157), Global.MyCCP(169, 227), Global.MyCCP(86, 148),
			Global.MyCCP(50, 148)}, // rule 20
	};
	
	/**
	 * RGB color of each payline in 0..255, divided by 255 in draw; indexed both by the line loop
	 * and by a result's nRuleLineIndex.
	 */
	float fRuleLineClr[][] = {
			{204,255,12},
			{59,98,0},
			{255,75,157},
			{232,255,128},
			{215,7,0},
			{230,255,129},
			{223,118,56},
			{204,255,15},
			{60,99,0},
			{204,53,43},
			{196,70,59},
			{247,207,102},
			{61,103,0},
			{240,123,60},
			{255,202,0},
			{255,75,161},
			{92,232,140},
			{232,255,127},
			{255,226,108},
			{79,255,157}
	};
}
