package com.solsalor.shared.sunshine.core;

/**
 * Something known by a text id: events, commands, screens.
 */
public interface Identifiable {

	public String getId();

}
