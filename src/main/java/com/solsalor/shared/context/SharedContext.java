package com.solsalor.shared.context;

import com.solsalor.shared.config.entry.ConfigEntry;
import com.solsalor.shared.config.value.SettingValue;
import com.solsalor.shared.config.value.ValueType;

/**
 * The client's settings: the backend endpoints, timeouts and feature switches, by key.
 */
public interface SharedContext {

	/**
	 * @return the setting; its value is null when the setting is not set
	 */
	public SettingValue get(Integer key);

	/**
	 * @return the setting, or the given default when it is not set
	 */
	public default SettingValue get(Integer key, SettingValue defaultValue) {
		SettingValue value = get(key);
		return value.isSet() ? value : defaultValue;
	}

	/**
	 * @return the setting as an integer entry, or the given entry when it is not set
	 */
	public default ConfigEntry get(Integer key, ConfigEntry defaultEntry) {
		SettingValue value = get(key);
		return value.isSet() ? new ConfigEntry(key, ValueType.INTEGER.convert(value.getValue())) : defaultEntry;
	}

	/**
	 * @return the setting read as the given type
	 */
	public default <T> SettingValue<T> get(Integer key, ValueType<T> type) {
		return new SettingValue<T>(type.convert(get(key).getValue()));
	}

	public default <T> SettingValue<T> getSetting(Integer key, ValueType<T> type) {
		return get(key, type);
	}

	public default SettingValue<String> getStringProperty(Integer key) {
		return get(key, ValueType.STRING);
	}

	public default SettingValue<Integer> getIntProperty(Integer key) {
		return get(key, ValueType.INTEGER);
	}

}
