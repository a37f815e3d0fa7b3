package com.solsalor.plugin.charon.flow;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

/**
 * Counts down pending results and, once all have arrived, fires the success
 * command if at least one succeeded, otherwise the failure command.
 */
class FlowResultCounter {

	private final SunshineSession dispatcher;

	private CharonEvent onSuccess;
	private CharonEvent onFailure;

	private volatile int pendingCount;
	private volatile boolean anySucceeded;

	FlowResultCounter(SunshineSession dispatcher, int pendingCount,
			CharonEvent onSuccess, CharonEvent onFailure) {
		this.dispatcher = dispatcher;

		this.onSuccess = onSuccess;
		this.onFailure = onFailure;

		this.pendingCount = pendingCount;
		anySucceeded = false;
	}

	synchronized void recordResult(boolean success) {
		pendingCount--;
		if (success) {
			anySucceeded = true;
		}
		if (pendingCount == 0) {
			if (anySucceeded) {
				dispatcher.onEvent(onSuccess);
			} else {
				dispatcher.onEvent(onFailure);
			}
		}
	}

}
