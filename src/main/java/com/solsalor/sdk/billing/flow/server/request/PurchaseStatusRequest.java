package com.solsalor.sdk.billing.flow.server.request;

import com.solsalor.shared.Request;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the server how a provider's purchase ended: the provider, the purchase id (the ticket)
 * and the provider's result parameters.
 */
public class PurchaseStatusRequest extends Request {

	/** Class id of this request. */
	public static final Integer CLASS_ID = Integer.valueOf(0x00F20023);

	public String provider;

	public String purchaseId;

	public final TranscodableHashMap parameters = new TranscodableHashMap();

	@Override
	public Integer getId() {
		return CLASS_ID;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		provider = in.readUTF();
		purchaseId = in.readUTF();
		parameters.readFrom(in);
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(provider);
		out.writeUTF(String.valueOf(purchaseId));
		parameters.writeTo(out);
	}
}
