/*
 * Checks the lobby: a locked theme is ignored and an unlocked one opens the game, the bonus
 * countdown pays and saves, and the Facebook button signs in, posts the coin count and shows the
 * profile.
 */
package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TitleTest extends AppTest {
	@Test
	public void openThemeStartsTheGameAndLockedOneDoesNot() {
		start();
		idle(3);
		// Set after the title is built, so the images stay as drawn but onTheme reads this count.
		Global.g_nAvailalbeThemeCount = 2;
		// Index 2 is the third theme, locked when two are open.
		items("onTheme").get(2).activate();
		idle(1);
		assertNull(find(GameLayer.class));
		items("onTheme").get(1).activate();
		idle(1);
		assertNull(find(TitleLayer.class));
		assertNotNull(find(GameLayer.class));
		assertEquals(1, Global.g_nSelectedTheme);
	}

	@Test
	public void bonusIsPaidWhenTheCountEnds() {
		start();
		idle(3);
		Global.g_fCoin = 100;
		Global.g_nBonusTime = 2;
		// With 2 s left, 1.5 s gives one tick and leaves 1, so nothing is paid yet.
		idle(1.5);
		assertEquals(100, Global.g_fCoin, 0);
		// One more tick reaches 0, pays the bonus and restarts the count.
		idle(1);
		assertEquals(100 + Global.calculateTargetGameCoin(), Global.g_fCoin, 0.001);
		// Allows one tick after the reset.
		assertTrue(Global.g_nBonusTime >= Global.BONUS_TIME - 1);
		assertEquals(Global.g_fCoin, Global.getSharedPrefers(Global.COIN_LABEL, 0f), 0);
	}

	@Test
	public void facebookButtonSignsInAndPosts() {
		start();
		idle(3);
		final Bundle[] posted = new Bundle[1];
		// The subclass records the parameters sent to the feed dialog.
		Global.m_facebook = new Facebook(Global.fAPP_ID) {
			@Override
			public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
				posted[0] = parameters;
				super.dialog(context, action, parameters, listener);
			}
		};
		Global.g_fCoin = 1234;
		tap("onFacebook");
		idle(0.1);
		assertEquals("Complete", ShadowToast.getTextOfLatestToast());
		assertTrue(posted[0].getString("description").contains("1234"));
		assertTrue(Global.m_facebook.isSessionValid());
		// The toast appears without idling because the runner here answers on the calling thread.
		new Global().getProfileInformation();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Name: "));
	}
}
