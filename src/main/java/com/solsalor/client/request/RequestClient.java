package com.solsalor.client.request;

import com.solsalor.client.transport.ActionExecutor;
import com.solsalor.shared.Action;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.RequestFailedException;

import java.util.Collections;
import java.util.List;

/**
 * Sends a request to the server through the executor, which hands each action of the answer to
 * the registry's handlers and to the loader bound to its id. What the loaders return is sent in
 * turn.
 */
public class RequestClient {

	private final ActionExecutor executor;

	public RequestClient(ActionExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Blocks until the answer, and the answers to what its loaders return, are handled.
	 *
	 * @return the actions the server answered with
	 */
	public List send(Action request) throws CodedException {
		return executor.execute(Collections.singletonList(request));
	}

	/**
	 * Same as send, with the failure as a RequestFailedException.
	 */
	public List execute(Action request) throws RequestFailedException {
		try {
			return send(request);
		} catch (CodedException e) {
			throw new RequestFailedException(e);
		}
	}
}
