package com.solsalor.shared;

/* Exception carrying an integer error code.
 */

public class CodedException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final Integer CODE_REQUEST_FAILED = 0x00EE0001;
	public static final Integer CODE_TIMED_OUT = 0x00EE0002;

	/**
	 * May be null; getCode returns exactly the Integer passed in, so compare codes with equals.
	 */
	private final Integer code;

	/**
	 * Create an exception from the given error code.
	 * 
	 * @param c
	 *            the error code to encapsulate.
	 */
	public CodedException(Integer c) {
		code = c;
	}

	/**
	 * @return the code associated with the exception.
	 */
	public Integer getCode() {
		return code;
	}
}
