package com.solsalor.shared.messages.category;

/**
 * The group a message belongs to.
 */
public enum MessageCategory {

	DEFAULT

}
