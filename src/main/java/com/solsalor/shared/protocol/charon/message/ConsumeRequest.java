package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the licence server that a licence is used now; the server may answer with a
 * LicenceUpdateRequest carrying the licence's new times.
 */
public class ConsumeRequest extends Request {

	private int licenceId;

	public ConsumeRequest() {
	}

	public ConsumeRequest(int licenceId) {
		this.licenceId = licenceId;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458871;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		licenceId = stream.readInt();
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(licenceId);
	}
}
