/*
 * Carries only the ticket id, written and read as a single int under its own id code. The
 * no-argument constructor leaves the ticket at 0 until readFrom fills it.
 */
package com.solsalor.shared.protocol.charon.message;

import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The licence server's answer to a TicketRequest: the ticket the purchase is made under.
 */
public class TicketResponse extends Request {

	private int ticketId;

	public TicketResponse() {
	}

	public TicketResponse(int ticketId) {
		this.ticketId = ticketId;
	}

	public int getTicketId() {
		return ticketId;
	}

	@Override
	public Integer getId() {
		return ResultCodes.CODE_458868;
	}

	@Override
	public void readFrom(DataInputStream stream) throws IOException {
		// Reads exactly four bytes; nothing else belongs to this message.
		ticketId = stream.readInt();
	}

	@Override
	public void writeTo(DataOutputStream stream) throws IOException {
		stream.writeInt(ticketId);
	}
}
