package com.solsalor.shared.data;

import com.solsalor.shared.config.value.ValueType;

/**
 * A provider's values for a purchase, by key.
 */
public interface Mappings {

	/**
	 * @return the value under the key, read as the given type
	 */
	public <T> MappedValue<T> get(Integer key, ValueType<T> type);

	public default MappedValue<String> getString(Integer key) {
		return get(key, ValueType.STRING);
	}

	public default MappedValue<Integer> getInt(Integer key) {
		return get(key, ValueType.INTEGER);
	}

}
