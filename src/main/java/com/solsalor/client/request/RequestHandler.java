package com.solsalor.client.request;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.Entity;
import com.solsalor.shared.EntityLoader;
import com.solsalor.shared.Request;

import java.util.List;
import java.util.Map;

/**
 * Loader for one kind of request received from the server.
 */
public abstract class RequestHandler implements EntityLoader {

	/**
	 * @return the actions to send in answer, or an empty list
	 */
	public abstract List update(Request request);

	@Override
	public List load(Entity e) throws CodedException {
		return update((Request) e);
	}

	/**
	 * Request handlers take no parameters: same as load.
	 */
	@Override
	public List loadWithParams(Map params, Entity e) throws CodedException {
		return load(e);
	}

	/**
	 * Request handlers keep nothing under a namespace.
	 */
	@Override
	public void delete(String namespace) {
		throw new UnsupportedOperationException("Nothing stored under " + namespace);
	}
}
