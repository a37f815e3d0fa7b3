package com.solsalor.sdk.billing.flow;

import com.solsalor.sdk.billing.BillingContextConsumer;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.shared.Action;
import com.solsalor.shared.ClassKeys;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The server's answer to a purchase-ticket request (FetchTicketAction or PurchaseAction): the
 * ticket the purchase is made under. Dispatched with the billing context, it sets the ticket on the
 * purchase flow being started.
 */
public class PurchaseTicketMessage extends Action implements BillingContextConsumer {

	public int ticket;

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_PURCHASE_TICKET;
	}

	@Override
	public void accept(IBillingContext context) {
		context.getPurchaseFlowContextManager().getContext().setTicket(Integer.valueOf(ticket));
	}

	@Override
	public void readFrom(DataInputStream in) throws IOException {
		ticket = in.readInt();
	}

	@Override
	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(ticket);
	}
}
