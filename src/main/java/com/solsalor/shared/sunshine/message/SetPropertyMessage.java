/*
 * Serialises a named property whose value is text, a list or a TranscodableHashMap. writeTo writes
 * the name, then a type byte chosen from the value's runtime class, then the value, and readFrom
 * rebuilds the value from that same byte. List elements and plain values are turned into text with
 * String.valueOf on writing, so they always read back as strings.
 */
package com.solsalor.shared.sunshine.message;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;
import com.solsalor.shared.flow.TranscodableHashMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sets a property of the client's store. The value is a text, a list of texts or a map of texts;
 * a type byte (0, 1 or 2) before it tells which.
 */
public class SetPropertyMessage extends Request {

	private static final int TEXT = 0;
	private static final int LIST = 1;
	private static final int MAP = 2;

	public String name;

	public Object value;

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_SET_PROPERTY;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream in) throws IOException {
		name = in.readUTF();
		// Any type byte other than LIST or MAP, including an unknown one, is read as TEXT.
		int type = in.readByte();
		if (type == LIST) {
			int count = in.readInt();
			List list = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				list.add(in.readUTF());
			}
			value = list;
		} else if (type == MAP) {
			TranscodableHashMap map = new TranscodableHashMap();
			map.readFrom(in);
			value = map;
		} else {
			value = in.readUTF();
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(name);
		if (value instanceof List) {
			out.writeByte(LIST);
			out.writeInt(((List) value).size());
			Iterator i = ((List) value).iterator();
			while (i.hasNext()) {
				out.writeUTF(String.valueOf(i.next()));
			}
		} else if (value instanceof TranscodableHashMap) {
			out.writeByte(MAP);
			((TranscodableHashMap) value).writeTo(out);
		} else {
			out.writeByte(TEXT);
			// A null value is written as the text "null" and reads back as that string, not as
			// null.
			out.writeUTF(String.valueOf(value));
		}
	}
}
