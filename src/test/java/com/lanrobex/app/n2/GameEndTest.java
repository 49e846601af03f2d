/*
 * Tests the level end. Betting past the target ends the level, shows GameEndLayer and freezes the
 * score label. Continue then pays, moves the counts on, saves and lets spins run again. A second
 * test checks the unlock caps.
 */
package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameEndTest extends AppTest {
	@Test
	public void reachingTheTargetEndsTheLevelAndContinueOpensTheNext() {
		GameLayer game = startGame();
		// Starting 0.05 below the target means one spin's 0.1 stake crosses it.
		Global.g_fBettedCoin = (float) Global.calculateTargetBettedCoin() - 0.05f;
		tap("onSpin");
		idle(5);
		assertTrue(Global.g_bGameEnd);
		assertNotNull(find(GameEndLayer.class));
		float fCoin = Global.g_fCoin;
		String strScore = game.m_lblScore.getString();
		Global.g_fCoin += 1;
		idle(1);
		// Coins changed during the end screen must not reach the label while g_bGameEnd is set.
		assertEquals(strScore, game.m_lblScore.getString());

		tap("onContinue");
		assertNull(find(GameEndLayer.class));
		assertFalse(Global.g_bGameEnd);
		// Coins after continue: the value when the level ended, plus the 1 added above, plus the
		// 111 reward this test expects.
		assertEquals(fCoin + 1 + 111, Global.g_fCoin, 0.001f);
		assertEquals(1, Global.g_nEndGameCount);
		assertEquals(0f, Global.g_fBettedCoin, 0);
		assertEquals(5, Global.g_nAvailableBetCount);
		assertEquals(2, Global.g_nAvailalbeThemeCount);
		assertEquals(1, Global.getSharedPrefers(Global.END_GAME_COUNT, 0));
		tap("onSpin");
		idle(1);
		assertTrue(game.m_Eng.m_bStartSlot);
		assertEquals(0.1f, Global.g_fBettedCoin, 0.001f);
	}

	@Test
	public void betAndThemeCountsStayAtTheirCaps() {
		start();
		Global.g_nAvailableBetCount = Global.BET_COUNT - 1;
		Global.g_nAvailalbeThemeCount = Global.THEME_COUNT;
		// onContinue is called on a layer never added to a scene, with a null sender it never
		// reads.
		new GameEndLayer().onContinue(null);
		assertEquals(Global.BET_COUNT - 1, Global.g_nAvailableBetCount);
		assertEquals(Global.THEME_COUNT, Global.g_nAvailalbeThemeCount);
	}
}
