package com.solsalor.shared.flow.setup;

import com.solsalor.shared.ClassKeys;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Billing set up for one provider, the one the client was built with: the request has no
 * fields beyond its id.
 */
public class SingleProviderSetupFlow extends SetupFlow {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_SINGLE_SETUP;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		// the id is the whole request
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		// the id is the whole request
	}
}
