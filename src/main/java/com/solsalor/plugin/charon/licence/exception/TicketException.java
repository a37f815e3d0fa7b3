/*
 * Raised when a ticket request fails or no ticket reply was queued.
 */
package com.solsalor.plugin.charon.licence.exception;

@SuppressWarnings("serial")
public class TicketException extends CharonException {

	public TicketException(String message)
	{
		super(message);
	}
	
	public TicketException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
