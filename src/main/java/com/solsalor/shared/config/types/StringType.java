package com.solsalor.shared.config.types;

import com.solsalor.shared.config.value.ValueType;

/**
 * Reads a setting as a String.
 */
public final class StringType {

	public static final ValueType<String> INSTANCE = ValueType.STRING;

	private StringType() {
	}
}
