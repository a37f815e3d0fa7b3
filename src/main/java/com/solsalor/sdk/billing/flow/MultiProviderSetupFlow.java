/*
 * Writes the provider set as an int count followed by one UTF string per name, and readFrom
 * rebuilds a fresh set from that layout.
 */
package com.solsalor.sdk.billing.flow;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.setup.SetupFlow;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Billing set up for several providers: the request names them, as a count followed by the
 * names.
 */
public class MultiProviderSetupFlow extends SetupFlow {

	public Set<String> providers = new HashSet<String>();

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_MULTI_SETUP;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		// A new set replaces the old one, so earlier names do not linger; a zero or negative count
		// leaves it empty.
		providers = new HashSet<String>();
		for (int count = in.readInt(); count > 0; count--) {
			providers.add(in.readUTF());
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(providers.size());
		// HashSet iteration order is unspecified, so the names go out in no fixed order.
		for (Iterator<String> i = providers.iterator(); i.hasNext();) {
			out.writeUTF(i.next());
		}
	}
}
