// Stand-in for the in-app billing library (a billing service that no registry serves): a purchase's state.
package net.robotmedia.billing.model;

public class Transaction {
	public enum PurchaseState {
		PURCHASED, CANCELLED, REFUNDED
	}
}
