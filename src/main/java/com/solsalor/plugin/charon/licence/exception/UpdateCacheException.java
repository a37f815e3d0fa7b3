/*
 * Raised when a cache refresh fails; its only constructor takes a cause.
 */
package com.solsalor.plugin.charon.licence.exception;

@SuppressWarnings("serial")
public class UpdateCacheException extends CharonException {

	public UpdateCacheException(String message, Throwable cause) {
		super(message, cause);
	}

}
