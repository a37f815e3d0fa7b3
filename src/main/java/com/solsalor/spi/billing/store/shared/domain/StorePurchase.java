/*
 * Immutable value holding a purchase token, the purchase data and its signature, all fixed by the
 * constructor. Equality and hashing use all three fields, and a null field matches only another
 * null.
 */
package com.solsalor.spi.billing.store.shared.domain;

public class StorePurchase {
	
	private final String purchaseToken;
	private final String purchaseData;
	private final String signature;
	
	public StorePurchase(String purchaseToken, String purchaseData, String signature) {
        super();
		this.purchaseToken = purchaseToken;
		this.purchaseData = purchaseData;
		this.signature = signature;
	}
	
	public String getPurchaseToken() {
		return purchaseToken;
	}

	public String getPurchaseData() {
        return purchaseData;
    }

	public String getSignature() {
        return signature;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step multiplies the running value by 31 and then adds one field's hash, with null
		// counting as zero. With all three fields null the result is ((1*31)*31)*31, which is
		// 29791.
		result = prime * result
				+ ((purchaseData == null) ? 0 : purchaseData.hashCode());
		result = prime * result
				+ ((purchaseToken == null) ? 0 : purchaseToken.hashCode());
		result = prime * result
				+ ((signature == null) ? 0 : signature.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact runtime classes means an instance of a subclass is never equal to a
		// plain StorePurchase, even when all its fields match.
		if (getClass() != obj.getClass())
			return false;
		StorePurchase other = (StorePurchase) obj;
		if (purchaseData == null) {
			if (other.purchaseData != null)
				return false;
		} else if (!purchaseData.equals(other.purchaseData))
			return false;
		if (purchaseToken == null) {
			if (other.purchaseToken != null)
				return false;
		} else if (!purchaseToken.equals(other.purchaseToken))
			return false;
		if (signature == null) {
			if (other.signature != null)
				return false;
		} else if (!signature.equals(other.signature))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The signature and the full purchase data appear in the returned text.
		return "StorePurchase [purchaseToken=" + purchaseToken + ", purchaseData=" + purchaseData + ", signature=" + signature + "]";
	}	
	
}
