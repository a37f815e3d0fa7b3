/*
 * Unchecked base for licence errors, so callers need not declare them; the cause is optional.
 */
package com.solsalor.plugin.charon.licence.exception;

@SuppressWarnings("serial")
public class CharonException extends RuntimeException {

	public CharonException(String message)
	{
		super(message);
	}
	
	public CharonException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
