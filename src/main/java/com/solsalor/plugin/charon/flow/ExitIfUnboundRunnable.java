package com.solsalor.plugin.charon.flow;

import com.solsalor.client.sunshine.event.FlowDispatcher;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

class ExitIfUnboundRunnable implements Runnable {
	
	final FlowDispatcher listener;
	final PurchaseHandlingFlow session;

	ExitIfUnboundRunnable(PurchaseHandlingFlow session, FlowDispatcher listener) {
		this.session = session;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// A null helper means no exit. EXIT fires only when a helper exists and is unbound.
		if (session.helper != null && !session.helper.isBound()) {
			listener.onEvent(CharonEvent.EXIT);
		}
	}
}
