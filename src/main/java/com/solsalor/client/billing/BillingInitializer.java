package com.solsalor.client.billing;

import com.solsalor.shared.flow.setup.SetupFlow;

/**
 * Sets billing up on the server for the providers the client manages.
 */
public interface BillingInitializer {

	void initialize(SetupFlow setupFlow) throws Exception;

}
