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
		// No landing screen means no exit. EXIT fires only when the landing screen exists and is unbound.
		if (flow.landingScreen != null && !flow.landingScreen.goBackIfPossible()) {
			listener.onEvent(CharonEvent.EXIT);
		}
	}
}
