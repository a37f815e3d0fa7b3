/*
 * A NamedCommand sent under CLASS_FLOW_END, which sets it apart from the other named commands.
 */
package com.solsalor.shared.flow.lifecycle;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Ends the named flow.
 */
public class FlowEndCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FLOW_END;
	}
}
