/*
 * Serializes its fields in a fixed order: a presence flag followed by the sub type, then result
 * code, request code, provider, amount, and finally the metadata as a TranscodableHashMap.
 * readFrom must read them back in exactly that order.
 */
package com.solsalor.sdk.billing.flow;

import com.solsalor.shared.Action;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Asks the server for a purchase ticket for an item of a provider. The developer payload travels
 * as the sub type.
 */
public class FetchTicketAction extends Action {

	/** Class id of this action. */
	public static final Integer CLASS_ID = Integer.valueOf(0x00F20021);

	public String subType;

	public int resultCode;

	public int requestCode;

	public String provider;

	public long amount;

	public Map metadata;

	@Override
	public Integer getId() {
		return CLASS_ID;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream in) throws IOException {
		// A false flag restores subType as null.
		subType = in.readBoolean() ? in.readUTF() : null;
		resultCode = in.readInt();
		requestCode = in.readInt();
		provider = in.readUTF();
		amount = in.readLong();
		TranscodableHashMap map = new TranscodableHashMap();
		map.readFrom(in);
		metadata = map;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeBoolean(subType != null);
		if (subType != null) {
			out.writeUTF(subType);
		}
		out.writeInt(resultCode);
		out.writeInt(requestCode);
		// provider has no presence flag, so it must be non-null here; writeUTF throws
		// NullPointerException otherwise.
		out.writeUTF(provider);
		out.writeLong(amount);
		// Null metadata is written as an empty map, so it reads back empty rather than null.
		TranscodableHashMap map = new TranscodableHashMap();
		if (metadata != null) {
			map.putAll(metadata);
		}
		map.writeTo(out);
	}
}
