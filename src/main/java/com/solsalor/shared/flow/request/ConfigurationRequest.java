package com.solsalor.shared.flow.request;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.Request;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the server for the configuration under a tag; the answer sets the configuration's
 * properties.
 */
public class ConfigurationRequest extends Request {

	public String tag;

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_CONFIGURATION;
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		tag = in.readUTF();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(tag);
	}
}
