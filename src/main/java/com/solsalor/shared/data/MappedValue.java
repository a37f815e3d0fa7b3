package com.solsalor.shared.data;

/**
 * A value looked up in mappings.
 */
public class MappedValue<T> {

	private final T value;

	public MappedValue(T value) {
		this.value = value;
	}

	public T value() {
		return value;
	}
}
