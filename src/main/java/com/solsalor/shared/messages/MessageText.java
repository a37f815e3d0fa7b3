package com.solsalor.shared.messages;

/**
 * A text the client shows, as the server gave it.
 */
public class MessageText {

	private final String text;

	public MessageText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
