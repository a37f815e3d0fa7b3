package com.solsalor.client.ui;

import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.DefaultClassRegistry;

/**
 * Creates the client's class registry.
 */
public final class ClassRegistryFactory {

	private ClassRegistryFactory() {
	}

	/**
	 * @return a new, empty registry; its callback is set by whoever knows the platform
	 */
	public static ClassRegistry create() {
		return new DefaultClassRegistry();
	}
}
