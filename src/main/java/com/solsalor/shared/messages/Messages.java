package com.solsalor.shared.messages;

import com.solsalor.shared.messages.category.MessageCategory;

/**
 * Texts the client shows, by key.
 */
public interface Messages {

	/**
	 * @return the message; its text is null when there is none under the key
	 */
	public MessageText get(Integer key, MessageCategory category);

}
