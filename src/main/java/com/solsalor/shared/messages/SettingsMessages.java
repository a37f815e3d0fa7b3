package com.solsalor.shared.messages;

import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.messages.category.MessageCategory;

/**
 * Messages read from the client's settings: the text of a message is its setting's value.
 */
public class SettingsMessages implements Messages {

	private final SharedContext settings;

	public SettingsMessages(SharedContext settings) {
		this.settings = settings;
	}

	@Override
	public MessageText get(Integer key, MessageCategory category) {
		return new MessageText(settings.get(key).asString());
	}
}
