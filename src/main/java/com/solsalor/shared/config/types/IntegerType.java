package com.solsalor.shared.config.types;

import com.solsalor.shared.config.value.ValueType;

/**
 * Reads a setting as an Integer.
 */
public final class IntegerType {

	public static final ValueType<Integer> INSTANCE = ValueType.INTEGER;

	private IntegerType() {
	}
}
