package com.solsalor.shared;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message exchanged with the server: sent as its id followed by its own fields, and created
 * from its id through the class registry when received.
 */
public abstract class Action implements Entity {

	private Callback callback;

	public Action() {
	}

	@Override
	public abstract Integer getId();

	@Override
	public abstract void readFrom(DataInputStream in) throws IOException;

	@Override
	public abstract void writeTo(DataOutputStream out) throws IOException;

	@Override
	public void accept(final Callback c) {
		callback = c;
	}

	@Override
	public Callback getCallback() {
		return callback;
	}

	/**
	 * @return the version of the product that received the callback, or the current version
	 */
	@Override
	public ProductVersion getVersion() {
		return callback == null ? ProductVersion.CURRENT : callback.getProductVersion();
	}

	@Override
	public String getLabel() {
		return getClass().getSimpleName() + "(" + getId() + ")";
	}

	/**
	 * An action flagged first goes out alone as a GET to the fallback endpoint; it must then be
	 * an ItemPayload.
	 *
	 * @return false, so the action travels in a POST body
	 */
	public boolean isFirst() {
		return false;
	}

}
