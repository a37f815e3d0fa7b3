package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the licence server for a ticket on one licence of the catalogue; the answer is a
 * TicketResponse.
 */
public class TicketRequest extends Request {

	private int licenceDetailsId;

	public TicketRequest() {
	}

	public TicketRequest(int licenceDetailsId) {
		this.licenceDetailsId = licenceDetailsId;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458867;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		licenceDetailsId = stream.readInt();
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(licenceDetailsId);
	}
}
