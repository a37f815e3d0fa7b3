package com.solsalor.shared.flow;

import com.solsalor.shared.Request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A server command about one named thing (a flow, a screen, a service): its only field is the
 * name.
 */
public abstract class NamedCommand extends Request {

	public String name;

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		name = in.readUTF();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(name);
	}
}
