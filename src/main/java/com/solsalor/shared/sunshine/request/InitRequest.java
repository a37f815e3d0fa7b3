package com.solsalor.shared.sunshine.request;

import com.solsalor.shared.Action;
import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The request a client starts with. It carries the messages the client kept for the server, each
 * as its id, the length of its fields and the fields, so that a reader can pass over those it
 * does not know. The server answers with the modules to load and the client's properties.
 */
public class InitRequest extends Request {

	private final List messageIds = new ArrayList();

	private final List messageFields = new ArrayList();

	public InitRequest() {
	}

	/**
	 * @param messages the kept messages, all of them actions
	 */
	@SuppressWarnings("unchecked")
	public InitRequest(Set messages) throws IOException {
		Iterator i = messages.iterator();
		while (i.hasNext()) {
			Action message = (Action) i.next();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			message.writeTo(out);
			out.flush();
			messageIds.add(message.getId());
			messageFields.add(bytes.toByteArray());
		}
	}

	/**
	 * @return the ids of the messages carried
	 */
	public List getMessageIds() {
		return messageIds;
	}

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_INIT;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(DataInputStream in) throws IOException {
		messageIds.clear();
		messageFields.clear();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			messageIds.add(Integer.valueOf(in.readInt()));
			byte[] fields = new byte[in.readInt()];
			in.readFully(fields);
			messageFields.add(fields);
		}
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(messageIds.size());
		for (int i = 0; i < messageIds.size(); i++) {
			byte[] fields = (byte[]) messageFields.get(i);
			out.writeInt(((Integer) messageIds.get(i)).intValue());
			out.writeInt(fields.length);
			out.write(fields);
		}
	}
}
