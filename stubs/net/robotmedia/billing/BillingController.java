// Stand-in for the in-app billing library (a billing service that no registry serves): every purchase is answered
// unpaid (CANCELLED) unless a test's own call to setPurchaseAnswer says otherwise.
package net.robotmedia.billing;

import android.content.Context;

import net.robotmedia.billing.model.Transaction;

public class BillingController {
	private static IBillingObserver observer;
	private static Transaction.PurchaseState answer = Transaction.PurchaseState.CANCELLED;

	/** The stand-in serves one observer: the latest one registered. */
	public static void registerObserver(IBillingObserver billingObserver) {
		observer = billingObserver;
	}

	/** For tests only. */
	public static void setPurchaseAnswer(Transaction.PurchaseState state) {
		answer = state;
	}

	public static void requestPurchase(Context context, String itemId) {
		// Answers at once, while the real library answers after the purchase flow.
		observer.onPurchaseStateChanged(itemId, answer);
	}
}
