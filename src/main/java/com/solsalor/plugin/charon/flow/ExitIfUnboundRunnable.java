package com.solsalor.plugin.charon.flow;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

class ExitIfUnboundRunnable implements Runnable {
	
	final SunshineSession listener;
	final ItemDetailsFlow flow;

	ExitIfUnboundRunnable(ItemDetailsFlow flow, SunshineSession listener) {
		this.flow = flow;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// A null helper means no exit. EXIT fires only when a helper exists and is unbound.
		if (flow.helper != null && !flow.helper.goBackIfPossible()) {
			listener.onEvent(CharonEvent.EXIT);
		}
	}
}
