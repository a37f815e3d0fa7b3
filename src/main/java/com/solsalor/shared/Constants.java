package com.solsalor.shared;

/**
 * Keys of values the client keeps locally.
 */
public interface Constants {

	/** The user id a payment provider knows this user by. */
	Integer USER_ID_KEY = 0x00F30007;

}
