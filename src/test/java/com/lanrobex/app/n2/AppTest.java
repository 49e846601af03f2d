/*
 * Base class for the app tests under Robolectric. start builds MainActivity through its lifecycle,
 * and idle advances the main looper's clock so time-driven steps run. find, items and tap walk the
 * running scene's node tree to locate layers and menu items, and activate an item as a press
 * would. Before each test shared statics are reset and billing answers CANCELLED; after each the
 * activity is paused, stopped and destroyed.
 */
package com.lanrobex.app.n2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does and drives it through the running scene, as taps would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<MainActivity> app;

	@Before
	public void resetStatics() {
		// Global fields are static and outlive a test in the same JVM, so these are reset here.
		Global.g_bGameEnd = false;
		Global.g_nSelectedTheme = 0;
		// With CANCELLED as the default, a purchase adds no coins unless a test asks for
		// PURCHASED.
		BillingController.setPurchaseAnswer(Transaction.PurchaseState.CANCELLED);
	}

	@After
	public void stopApp() {
		// The null check lets restart and tests that never started the app call this safely.
		if (app != null)
			app.pause().stop().destroy();
		app = null;
	}

	void start() {
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	void restart() {
		stopApp();
		start();
	}

	static void idle(double seconds) {
		// Seconds are turned into whole milliseconds, e.g. 0.1 gives 100 ms; idle(0) runs only
		// tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Starts the app, waits out the logo and opens the first theme. */
	GameLayer startGame() {
		start();
		// Three seconds covers the logo's two-second delay plus its 0.7 s fade.
		idle(3);
		// The first onTheme item in tree order is theme 0.
		tap("onTheme");
		idle(1);
		return find(GameLayer.class);
	}

	static <T> T find(Class<T> type) {
		// The walk is depth-first from the scene, so the first match in child order wins, and null
		// means none is shown.
		for (CCNode node : nodes(CCDirector.sharedDirector().getRunningScene(), new ArrayList<CCNode>()))
			if (type.isInstance(node))
				return type.cast(node);
		return null;
	}

	static List<CCMenuItem> items(String selector) {
		List<CCMenuItem> items = new ArrayList<CCMenuItem>();
		for (CCNode node : nodes(CCDirector.sharedDirector().getRunningScene(), new ArrayList<CCNode>()))
			if (node instanceof CCMenuItem && selector.equals(((CCMenuItem) node).getSelector()))
				items.add((CCMenuItem) node);
		return items;
	}

	static void tap(String selector) {
		// get(0) throws if no shown item has this selector.
		items(selector).get(0).activate();
	}

	private static List<CCNode> nodes(CCNode node, List<CCNode> all) {
		all.add(node);
		for (CCNode child : node.getChildren())
			nodes(child, all);
		return all;
	}
}
