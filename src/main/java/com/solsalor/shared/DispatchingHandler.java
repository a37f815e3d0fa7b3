package com.solsalor.shared;

/**
 * Hands the registry's callback to events that are receivers.
 */
public class DispatchingHandler implements EventHandler {

	private final ClassRegistry registry;

	public DispatchingHandler(ClassRegistry reg) {
		registry = reg;
	}

	@Override
	public void handle(final Object event) {
		if (event instanceof Receiver) {
			Receiver r = (Receiver) event;
			// The callback is fetched per event, so a later setCallback affects later events;
			// other events are ignored.
			r.accept(registry.getCallback());
		}
	}

}
