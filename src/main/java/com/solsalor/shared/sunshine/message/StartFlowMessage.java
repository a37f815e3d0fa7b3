/*
 * Carries one flow name: writeTo and readFrom use a single modified-UTF-8 string, and the id is
 * the start-flow class key.
 */
package com.solsalor.shared.sunshine.message;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the client to start a flow by name.
 */
public class StartFlowMessage extends Request {

	public String flowName;

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_START_FLOW;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		flowName = in.readUTF();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		// A null flowName makes writeUTF throw NullPointerException.
		out.writeUTF(flowName);
	}
}
