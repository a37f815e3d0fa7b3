package com.solsalor.client.sunshine.ui;

/**
 * The footer of a legacy {@link Screen}; only the type is used.
 */
public interface Footer {
}
