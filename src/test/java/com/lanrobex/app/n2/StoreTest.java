/*
 * Checks the store: under the default CANCELLED answer a pack adds nothing, and with PURCHASED
 * each pack adds its own count through the billing observer and MainActivity's handler.
 */
package com.lanrobex.app.n2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Test;

public class StoreTest extends AppTest {
	@Test
	public void unpaidPackAddsNoCoins() {
		startGame();
		tap("onBuy");
		assertNotNull(find(StoreLayer.class));
		tap("onBuyPack");
		idle(0.1);
		assertEquals(10000f, Global.g_fCoin, 0);
		tap("onBack");
		assertNull(find(StoreLayer.class));
	}

	@Test
	public void paidPacksEachAddTheirOwnCoins() {
		startGame();
		BillingController.setPurchaseAnswer(Transaction.PurchaseState.PURCHASED);
		tap("onBuy");
		// Items are in PACK_COINS order, so index 0 is the 3000 pack and index 5 the 900000 pack.
		items("onBuyPack").get(0).activate();
		// A short idle lets the handler's message be processed before coins are read.
		idle(0.1);
		assertEquals(10000f + 3000f, Global.g_fCoin, 0);
		items("onBuyPack").get(5).activate();
		idle(0.1);
		assertEquals(10000f + 3000f + 900000f, Global.g_fCoin, 0);
	}
}
