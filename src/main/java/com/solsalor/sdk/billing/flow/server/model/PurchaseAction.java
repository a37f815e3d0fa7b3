package com.solsalor.sdk.billing.flow.server.model;

import com.solsalor.shared.Action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the server for a purchase ticket for the item variant of a provider, with the developer
 * payload.
 */
public class PurchaseAction extends Action {

	/** Class id of this action. */
	public static final Integer CLASS_ID = Integer.valueOf(0x00F20022);

	public String provider;

	public String developerPayload;

	public int itemVarId;

	@Override
	public Integer getId() {
		return CLASS_ID;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		provider = in.readUTF();
		developerPayload = in.readBoolean() ? in.readUTF() : null;
		itemVarId = in.readInt();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(provider);
		out.writeBoolean(developerPayload != null);
		if (developerPayload != null) {
			out.writeUTF(developerPayload);
		}
		out.writeInt(itemVarId);
	}
}
