package com.solsalor.shared.config.value;

/**
 * A setting as read from the store; its value is null when the setting is not set.
 */
public class SettingValue<T> {

	private final T value;

	public SettingValue(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}

	public boolean isSet() {
		return value != null;
	}

	public String asString() {
		return ValueType.STRING.convert(value);
	}

	public boolean asBoolean() {
		return ValueType.BOOLEAN.convert(value).booleanValue();
	}

}
