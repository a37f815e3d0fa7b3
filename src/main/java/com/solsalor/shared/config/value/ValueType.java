package com.solsalor.shared.config.value;

/**
 * The type a setting is read as; converts what the store holds, a value or its text.
 */
public abstract class ValueType<T> {

	public static final ValueType<Boolean> BOOLEAN = new ValueType<Boolean>() {
		@Override
		public Boolean convert(Object value) {
			return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(String.valueOf(value).trim());
		}
	};

	/** An unset integer reads as 0. */
	public static final ValueType<Integer> INTEGER = new ValueType<Integer>() {
		@Override
		public Integer convert(Object value) {
			if (value instanceof Number) {
				return Integer.valueOf(((Number) value).intValue());
			}
			return value == null ? Integer.valueOf(0) : Integer.valueOf(String.valueOf(value).trim());
		}
	};

	/** An unset string reads as null. */
	public static final ValueType<String> STRING = new ValueType<String>() {
		@Override
		public String convert(Object value) {
			return value == null ? null : String.valueOf(value);
		}
	};

	public abstract T convert(Object value);

}
