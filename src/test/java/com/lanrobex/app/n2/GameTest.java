/*
 * Drives GameLayer by taps. A spin takes its stake at once and pays once after the reels stop, and
 * a stake above the coins does not spin. Lines and bet wrap and hold during a spin, the pay table
 * clamps its pages, options persist across a restart, and lobby returns to the title.
 */
package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

public class GameTest extends AppTest {
	/** Reels that only ever bring in icon 0, so every line wins with 5 cells. */
	static final Random ZEROS = new Random() {
		@Override
		public int nextInt(int bound) {
			// The bound is ignored; 0 is a valid icon for any bound.
			return 0;
		}
	};

	@Test
	public void spinTakesTheStakeStopsEveryReelAndPaysOnce() {
		GameLayer game = startGame();
		game.m_Eng.m_random = ZEROS;
		tap("onSpin");
		// The stake is taken on the tap: one line at bet index 0 costs 0.1 of the 10000 starting
		// coins.
		assertEquals(10000f - 0.1f, Global.g_fCoin, 0.001f);
		idle(1);
		assertTrue(game.m_Eng.m_bStartSlot);
		idle(4);
		assertTrue(game.m_Eng.isStopAllSlots());
		assertFalse(game.m_Eng.m_bStartSlot);
		// Only one result because m_nRuleLineCount is still 1.
		assertEquals(1, game.m_Eng.m_vecGameResult.size());
		assertEquals(5, game.m_Eng.m_vecGameResult.get(0).nEqualCount);
		// Worked number: icon 0 with 5 equal cells pays nArrPays[0][2] = 25, times 0.1 for bet
		// index 0, giving 2.5.
		assertEquals(2.5f, game.m_Eng.m_fWinningCoin, 0.001f);
		assertEquals(10000f - 0.1f + 2.5f, Global.g_fCoin, 0.001f);
		assertEquals(0.1f, Global.g_fBettedCoin, 0.001f);
		tap("onSpin");
		// A second spin takes another 0.1, and the earlier win stays credited.
		assertEquals(10000f - 0.2f + 2.5f, Global.g_fCoin, 0.001f);
	}

	@Test
	public void stakeAboveTheCoinsDoesNotSpin() {
		GameLayer game = startGame();
		// Twenty lines at bet index 0 would cost 2.0, more than 1.5, so the lines are set but no
		// spin starts and no coins are taken.
		Global.g_fCoin = 1.5f;
		tap("onMaxLines");
		idle(1);
		assertEquals(20, game.m_Eng.m_nRuleLineCount);
		assertEquals(1.5f, Global.g_fCoin, 0);
		assertFalse(game.m_Eng.m_bStartSlot);
	}

	@Test
	public void maxLinesSetsTwentyLinesAndSpins() {
		GameLayer game = startGame();
		tap("onMaxLines");
		assertEquals(20, game.m_Eng.m_nRuleLineCount);
		assertEquals(10000f - 2f, Global.g_fCoin, 0.001f);
		idle(1);
		assertTrue(game.m_Eng.m_bStartSlot);
	}

	@Test
	public void linesAndBetWrapAndHoldWhileReelsSpin() {
		GameLayer game = startGame();
		tap("onLineDecrease");
		// Decreasing from 1 wraps to 20, and increasing from 20 wraps back to 1.
		assertEquals(20, game.m_Eng.m_nRuleLineCount);
		tap("onLineIncrease");
		assertEquals(1, game.m_Eng.m_nRuleLineCount);
		tap("onBetDecrease");
		// Decreasing from index 0 wraps to the highest unlocked bet, g_nAvailableBetCount.
		assertEquals(Global.g_nAvailableBetCount, game.m_Eng.m_nBetIndex);
		tap("onBetIncrease");
		assertEquals(0, game.m_Eng.m_nBetIndex);

		tap("onSpin");
		idle(1);
		tap("onLineIncrease");
		tap("onBetIncrease");
		// Taps during the spin left both values unchanged.
		assertEquals(1, game.m_Eng.m_nRuleLineCount);
		assertEquals(0, game.m_Eng.m_nBetIndex);
	}

	@Test
	public void payTableOpensClampsItsPagesAndCloses() {
		GameLayer game = startGame();
		tap("onPayTable");
		PayTableLayer payTable = find(PayTableLayer.class);
		assertNotNull(payTable);
		tap("onPrev");
		// onPrev on the first page stays at 0.
		assertEquals(0, payTable.m_nIndex);
		tap("onNext");
		tap("onNext");
		// Two onNext taps stop at index 1, so the table has two pages.
		assertEquals(1, payTable.m_nIndex);
		idle(0.1);
		tap("onBack");
		assertNull(find(PayTableLayer.class));
		assertNotNull(find(GameLayer.class));
	}

	@Test
	public void optionsSaveEffectAndMusicAndHoldThemAfterARestart() {
		startGame();
		tap("onSetting");
		assertNotNull(find(OptionsLayer.class));
		tap("menuEffect");
		tap("menuBGM");
		// Each toggle is written to shared preferences at once, not only when the options close.
		assertFalse(Global.getSharedPrefers(Global.EFFECT_KEY, true));
		assertFalse(Global.getSharedPrefers(Global.BGM_KEY, true));
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		tap("menuBack");
		assertNull(find(OptionsLayer.class));

		// Volumes are set back to 1 by hand, so the zeros after the restart can only come from the
		// saved options.
		SoundEngine.sharedEngine().setEffectsVolume(1.0f);
		SoundEngine.sharedEngine().setSoundVolume(1.0f);
		restart();
		assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
	}

	@Test
	public void lobbyReturnsToTheTitle() {
		startGame();
		tap("onLobby");
		// One second covers the fade to the title.
		idle(1);
		assertNull(find(GameLayer.class));
		assertNotNull(find(TitleLayer.class));
	}
}
