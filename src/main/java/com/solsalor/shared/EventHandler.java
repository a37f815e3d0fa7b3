package com.solsalor.shared;

/**
 * Handles dispatched events.
 */
public interface EventHandler {

	/**
	 * Takes any Object; each implementation decides which event types it acts on.
	 */
	public void handle(Object event);

}
