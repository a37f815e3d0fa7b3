/*
 * Keeps a map of texts that writeTo sends as an int count followed by each key and value as UTF
 * text, and readFrom rebuilds by reading that many pairs back. Keys and values go through
 * String.valueOf, so a null key or value is sent as the text "null".
 */
package com.solsalor.shared.flow;

import com.solsalor.shared.ITranscodable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map of texts that is stored and sent as a count and its key/value pairs.
 */
public class TranscodableHashMap extends HashMap implements ITranscodable {

	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream in) throws IOException {
		// Clearing first makes the read pairs replace the map's content instead of merging with
		// what it held.
		clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			put(in.readUTF(), in.readUTF());
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		// The count goes first so readFrom knows how many pairs follow. The pairs come in HashMap
		// iteration order, which readFrom does not rely on.
		out.writeInt(size());
		Iterator i = entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			out.writeUTF(String.valueOf(e.getKey()));
			out.writeUTF(String.valueOf(e.getValue()));
		}
	}
}
