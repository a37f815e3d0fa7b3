package com.solsalor.shared.context;

import com.solsalor.shared.EventHandler;

/**
 * Hands the shared services to events that want them; other events pass untouched.
 */
public class SharedServicesHandler implements EventHandler {

	private final SharedServices services;

	public SharedServicesHandler(SharedServices services) {
		this.services = services;
	}

	@Override
	public void handle(Object event) {
		if (event instanceof SharedServicesListener) {
			((SharedServicesListener) event).setSharedServices(services);
		}
	}
}
