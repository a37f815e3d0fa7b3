/*
 * A NamedCommand sent under CLASS_FORM; its name field carries the form.
 */
package com.solsalor.shared.form;

import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.flow.NamedCommand;

/**
 * Shows the named form.
 */
public class FormCommand extends NamedCommand {

	@Override
	public Integer getId() {
		return ClassKeys.CLASS_FORM;
	}
}
