package com.lanrobex.app.n2;

import java.util.Random;
import java.util.Vector;

/**
 * Slot rules: five reels of icons 0..7, twenty pay lines and the pay table.
 */
public class Engine {
	/**
	 * One paying line: its index into nArrRules, counted from 0, and its equal cells from the
	 * left, 3..5.
	 */
	public static class GameResult {
		int nRuleLineIndex;
		int nEqualCount;
	}
	
	static final int ICON_COUNT = 8;
	// Steps a spinning reel takes to move one card height.
	static final int SLOT_STEPS = 4;
	
	/**
	 * Pay per bet unit, by icon, for 3, 4 and 5 equal cells.
	 */
	static final int nArrPays[][] = {
		{5, 10, 25}, {5, 15, 30}, {10, 20, 50}, {10, 25, 75},
		{15, 40, 100}, {20, 50, 150}, {25, 100, 250}, {50, 200, 500}
	};
	
	/**
	 * Row of each column on each pay line, read off the lines that GameLayer draws.
	 */
	static final int nRuleRows[][] = {
		{2, 2, 2, 2, 2}, {1, 1, 1, 1, 1}, {3, 3, 3, 3, 3}, {1, 2, 3, 2, 1}, {3, 2, 1, 2, 3},
		{1, 1, 2, 1, 1}, {3, 3, 2, 3, 3}, {2, 1, 1, 1, 2}, {2, 3, 3, 3, 2}, {3, 3, 2, 1, 2},
		{2, 1, 2, 3, 2}, {1, 1, 2, 3, 3}, {3, 3, 2, 1, 1}, {3, 2, 2, 2, 3}, {1, 2, 2, 2, 1},
		{3, 2, 3, 2, 3}, {1, 2, 1, 2, 1}, {2, 2, 1, 2, 2}, {2, 2, 3, 2, 2}, {2, 1, 2, 1, 2}
	};
	
	/**
	 * nArrRules[line][column] = {row, column}.
	 */
	static int nArrRules[][][] = new int[20][5][2];
	static {
		for (int i=0; i<20; i++) {
			for (int j=0; j<5; j++) {
				// Rows run 1..3, so row 0 is never on a line.
				nArrRules[i][j][0] = nRuleRows[i][j];
				nArrRules[i][j][1] = j;
			}
		}
	}
	
	// Row 0 is the card coming in above the three shown rows 1..3.
	int m_nArrCards[][] = new int[4][5];
	float m_fMovingY[] = new float[5];
	boolean m_bSloting[] = new boolean[5];
	boolean m_bStartSlot = false;
	int m_nRuleLineCount = 1;
	int m_nBetIndex = 0;
	float m_fWinningCoin = 0;
	Vector<GameResult> m_vecGameResult = new Vector<GameResult>();
	
	float m_fCardBetweenY;
	Random m_random = new Random();
	
	public Engine() {
		for (int j=0; j<4; j++)
			for (int i=0; i<5; i++)
				m_nArrCards[j][i] = m_random.nextInt(ICON_COUNT);
	}
	
	public void SetCardBetweenY(float fCardBetweenY) {
		m_fCardBetweenY = fCardBetweenY;
	}
	
	/**
	 * One tick: each reel that spins, or has not yet come to an aligned position, moves down a step.
	 * A reel that has moved one card height shifts down a row and takes a random icon in at row 0.
	 */
	public void ProcessSlot() {
		for (int i=0; i<5; i++) {
			// A reel whose spin flag is cleared keeps moving until it lands on a row.
			if (!m_bSloting[i] && m_fMovingY[i] == 0)
				continue;
			m_fMovingY[i] += m_fCardBetweenY / SLOT_STEPS;
			// This is >= because four float quarters may not add up to the height exactly; a
			// height of 80 steps by 20 and shifts on the fourth tick.
			if (m_fMovingY[i] >= m_fCardBetweenY) {
				m_fMovingY[i] = 0;
				// Copying runs bottom up, so each row is copied before it is overwritten.
				for (int j=3; j>0; j--)
					m_nArrCards[j][i] = m_nArrCards[j-1][i];
				m_nArrCards[0][i] = m_random.nextInt(ICON_COUNT);
			}
		}
	}
	
	public boolean isStopAllSlots() {
		for (int i=0; i<5; i++)
			if (m_bSloting[i] || m_fMovingY[i] != 0)
				return false;
		return true;
	}
	
	/**
	 * Pays each of the first m_nRuleLineCount lines that holds 3 or more equal cells from the left.
	 */
	public void CompareCards() {
		m_fWinningCoin = 0;
		for (int i=0; i<m_nRuleLineCount; i++) {
			int[][] rule = nArrRules[i];
			int nIcon = m_nArrCards[rule[0][0]][rule[0][1]];
			int nCount = 1;
			while (nCount < 5 && m_nArrCards[rule[nCount][0]][rule[nCount][1]] == nIcon)
				nCount++;
			if (nCount >= 3) {
				GameResult result = new GameResult();
				result.nRuleLineIndex = i;
				result.nEqualCount = nCount;
				m_vecGameResult.add(result);
				// nCount 3..5 picks pay 0..2; five of icon 7 at a bet of 1 pays 500.
				m_fWinningCoin += nArrPays[nIcon][nCount-3] * Global.fBets[m_nBetIndex];
			}
		}
		Global.g_fCoin += m_fWinningCoin;
		m_bStartSlot = false;
	}
}
