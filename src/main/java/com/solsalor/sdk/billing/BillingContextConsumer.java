/*
 * Single-method callback that receives an IBillingContext through accept.
 */
package com.solsalor.sdk.billing;

public interface BillingContextConsumer {

	public void accept(IBillingContext context);
	
}
