/*
 * A named command that only adds its id, the dialog class key from ClassKeys.
 */
package com.solsalor.shared.sunshine.command;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Shows the named dialog.
 */
public class SunshineDialogCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_DIALOG;
	}
}
