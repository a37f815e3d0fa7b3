package com.solsalor.shared.data.type;

import com.solsalor.shared.config.value.ValueType;

/**
 * Reads a mapping as an Integer.
 */
public final class IntType {

	public static final ValueType<Integer> INSTANCE = ValueType.INTEGER;

	private IntType() {
	}
}
