package com.solsalor.shared.config.entry;

import com.solsalor.shared.config.value.SettingValue;

/**
 * An integer setting with the value it has when the store does not hold it.
 */
public class ConfigEntry extends SettingValue<Integer> {

	private final Integer key;

	public ConfigEntry(Integer key, Integer value) {
		super(value);
		this.key = key;
	}

	public Integer getKey() {
		return key;
	}
}
