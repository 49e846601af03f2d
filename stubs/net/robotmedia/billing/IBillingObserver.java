// Stand-in for the in-app billing library (a billing service that no registry serves): hears purchase state changes.
package net.robotmedia.billing;

import net.robotmedia.billing.model.Transaction;

public interface IBillingObserver {
	void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);
}
