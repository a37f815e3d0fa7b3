/*
 * Pairs an optional integer key with an optional text and compares by both, treating two nulls as
 * equal, so any value with null key and null text equals DEFAULT.
 */
package com.solsalor.shared.storage.value;

/**
 * A stored text under its key. {@link #DEFAULT} stands for "nothing stored".
 */
public class StorageValue {

	public static final StorageValue DEFAULT = new StorageValue(null, null);

	private final Integer key;

	private final String value;

	public StorageValue(Integer key, String value) {
		this.key = key;
		this.value = value;
	}

	public Integer getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof StorageValue)) {
			return false;
		}
		StorageValue v = (StorageValue) o;
		return (key == null ? v.key == null : key.equals(v.key))
				&& (value == null ? v.value == null : value.equals(v.value));
	}

	@Override
	public int hashCode() {
		// Null parts hash as 0, so DEFAULT hashes to 0, which keeps hashCode consistent with
		// equals.
		return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}
}
