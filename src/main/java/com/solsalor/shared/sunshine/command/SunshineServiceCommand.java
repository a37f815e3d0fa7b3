/*
 * A named command that only adds its id, the service class key from ClassKeys.
 */
package com.solsalor.shared.sunshine.command;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Runs the named service.
 */
public class SunshineServiceCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_SERVICE;
	}
}
