package com.solsalor.shared;

/**
 * A request that could not be sent, or whose answer could not be read; it keeps the code of the
 * failure.
 */
public class RequestFailedException extends CodedException {

	private static final long serialVersionUID = 1L;

	public RequestFailedException(CodedException cause) {
		super(cause.getCode());
		initCause(cause);
	}
}
