package com.solsalor.shared.data.type;

import com.solsalor.shared.config.value.ValueType;

/**
 * Reads a mapping as a String.
 */
public final class StringType {

	public static final ValueType<String> INSTANCE = ValueType.STRING;

	private StringType() {
	}
}
