package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class EngineTest {
	/** Rows 1..3 of five columns, icons that never match across a line unless set. */
	static Engine engine(int[][] rows) {
		Engine eng = new Engine();
		// Row 0 stays random; only the shown rows 1..3 are set.
		for (int j=0; j<3; j++)
			eng.m_nArrCards[j+1] = rows[j];
		// Set so the test can see CompareCards clear it.
		eng.m_bStartSlot = true;
		return eng;
	}

	@Test
	public void linesOfThreeFourAndFiveEqualCellsPayByTheTable() {
		Global.g_fCoin = 100;
		// Line 1 (row 2): 3 of icon 7. Line 2 (row 1): 5 of icon 0. Line 3 (row 3): 4 of icon 2.
		Engine eng = engine(new int[][] {{0, 0, 0, 0, 0}, {7, 7, 7, 1, 7}, {2, 2, 2, 2, 3}});
		eng.m_nRuleLineCount = 3;
		// Bet index 3 is a bet of 1 here: 50 + 25 + 20 = 95 is the sum of the bare table pays.
		eng.m_nBetIndex = 3;
		eng.CompareCards();
		assertEquals(3, eng.m_vecGameResult.size());
		assertEquals(3, eng.m_vecGameResult.get(0).nEqualCount);
		assertEquals(5, eng.m_vecGameResult.get(1).nEqualCount);
		assertEquals(4, eng.m_vecGameResult.get(2).nEqualCount);
		assertEquals(50 + 25 + 20, eng.m_fWinningCoin, 0);
		assertEquals(100 + 95, Global.g_fCoin, 0);
		assertFalse(eng.m_bStartSlot);
	}

	@Test
	public void twoEqualCellsAndLinesPastTheCountDoNotPay() {
		Global.g_fCoin = 100;
		// Line 4 runs rows 1 2 3 2 1: icon 5 on each of its cells, but only lines 1..3 count.
		// Line 2 (row 1) has only 2 equal cells from the left.
		Engine eng = engine(new int[][] {{5, 5, 2, 3, 5}, {4, 5, 6, 5, 4}, {6, 7, 5, 1, 2}});
		eng.m_nRuleLineCount = 3;
		eng.CompareCards();
		assertEquals(0, eng.m_vecGameResult.size());
		assertEquals(100, Global.g_fCoin, 0);
		eng.m_nRuleLineCount = 4;
		eng.CompareCards();
		assertEquals(1, eng.m_vecGameResult.size());
		assertEquals(3, eng.m_vecGameResult.get(0).nRuleLineIndex);
	}
}
