package com.lanrobex.app.n2;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

/**
 * Asks the billing service for coin packs and hands each purchase state change to the handler as
 * message 2, with a map of "item_id" and "state".
 */
public class BillingManager implements IBillingObserver {
	Activity m_activity;
	Handler m_handler;
	
	public BillingManager(Activity activity, Handler handler) {
		m_activity = activity;
		m_handler = handler;
	}
	
	/**
	 * Until this registers the observer, purchase results do not reach onPurchaseStateChanged.
	 */
	public void Init() {
		BillingController.registerObserver(this);
	}
	
	public void requestPurchase(String itemId) {
		BillingController.requestPurchase(m_activity, itemId);
	}
	
	@Override
	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("item_id", itemId);
		map.put("state", state);
		// Every state, cancelled ones too, goes to the handler; deciding whether to credit coins
		// is left to it.
		m_handler.obtainMessage(2, map).sendToTarget();
	}
}
