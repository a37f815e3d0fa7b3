package com.solsalor.shared.protocol;

/**
 * An action that travels as query text: its body goes URL-encoded after its id.
 */
public interface ItemPayload {

	/**
	 * @return the action's body as text
	 */
	public String getBody();

}
