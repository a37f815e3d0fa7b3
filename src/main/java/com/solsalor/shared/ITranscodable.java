package com.solsalor.shared;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Something that reads its fields from a stream and writes them back in the same order.
 */
public interface ITranscodable {

	public void readFrom(DataInputStream in) throws IOException;

	public void writeTo(DataOutputStream out) throws IOException;

}
