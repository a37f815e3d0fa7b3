/*
 * Raised when consuming fails; LicenceManager treats one from the client as offline.
 */
package com.solsalor.plugin.charon.licence.exception;

@SuppressWarnings("serial")
public class ConsumeException extends CharonException {

	public ConsumeException(String message)
	{
		super(message);
	}
	
	public ConsumeException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
