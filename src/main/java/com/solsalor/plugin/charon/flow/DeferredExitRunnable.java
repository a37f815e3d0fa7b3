package com.solsalor.plugin.charon.flow;

import com.solsalor.client.sunshine.event.WrappeeEvent;

/**
 * Waits {@link ExitFlow#EXIT_DELAY_MS} so that a wrappee with several activities can start its
 * next one, then fires {@link WrappeeEvent#GAME_EXIT} if the activity stack is still empty.
 */
class DeferredExitRunnable implements Runnable {

	final ExitFlow outer;

	DeferredExitRunnable(ExitFlow outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(ExitFlow.EXIT_DELAY_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		if (!outer.activityStack.isWrappeeAlive()) {
			outer.dispatcher.onEvent(WrappeeEvent.GAME_EXIT);
		}
	}
}
