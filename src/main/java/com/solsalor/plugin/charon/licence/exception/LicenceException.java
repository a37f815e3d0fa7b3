/*
 * Raised when creating a licence fails or the created licence is missing from the cache.
 */
package com.solsalor.plugin.charon.licence.exception;

@SuppressWarnings("serial")
public class LicenceException extends CharonException {

	public LicenceException(String message)
	{
		super(message);
	}
	
	public LicenceException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
