/*
 * Checks start-up: the logo shows for two seconds before the title, progress written when the app
 * stops comes back at the next start, and an install-referrer broadcast is stored.
 */
package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	/** The layer that the running scene shows, printed for the README's start command. */
	static String shownLayer() {
		// Scenes here are built with the layer as first child, so its class names what is shown.
		String name = CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName();
		System.out.println("scene: " + name);
		return name;
	}

	@Test
	public void startShowsTheLogoThenTheTitle() {
		start();
		assertEquals("logo", shownLayer());
		idle(1.5);
		// At 1.5 s the two-second delay has not ended, so the logo still shows.
		assertEquals("logo", shownLayer());
		idle(1.5);
		// At 3 s the delay and the 0.7 s fade are both over.
		assertEquals("TitleLayer", shownLayer());
	}

	@Test
	public void progressIsSavedOnPauseAndLoadedAtTheNextStart() {
		start();
		Global.g_fCoin = 1234.5f;
		Global.g_nEndGameCount = 3;
		Global.g_nAvailableBetCount = 5;
		Global.g_nAvailalbeThemeCount = 2;
		Global.g_fBettedCoin = 7.5f;
		Global.g_nBonusTime = 100;
		stopApp();
		// The statics are zeroed so the values checked after start must come from storage, not
		// memory.
		Global.g_fCoin = 0;
		Global.g_nEndGameCount = 0;
		Global.g_nAvailableBetCount = 0;
		Global.g_nAvailalbeThemeCount = 0;
		Global.g_fBettedCoin = 0;
		Global.g_nBonusTime = 0;
		start();
		assertEquals(1234.5f, Global.g_fCoin, 0);
		assertEquals(3, Global.g_nEndGameCount);
		assertEquals(5, Global.g_nAvailableBetCount);
		assertEquals(2, Global.g_nAvailalbeThemeCount);
		assertEquals(7.5f, Global.g_fBettedCoin, 0);
		assertEquals(100, Global.g_nBonusTime);
	}

	@Test
	public void installReferrerIsStoredAsClickId() {
		Context context = RuntimeEnvironment.getApplication();
		// The broadcast is aimed at this package so the app's own receiver gets it; idle(0) then
		// delivers it.
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(context.getPackageName()).putExtra("referrer", "utm_source=test"));
		idle(0);
		// A missing entry would read as null, failing the check.
		assertEquals("utm_source=test", context.getSharedPreferences("postBackInfo", 0).getString("clickId", null));
	}
}
