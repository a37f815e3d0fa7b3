package com.solsalor.client.request;

import com.solsalor.client.transport.ActionExecutor;
import com.solsalor.shared.Action;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.EntityLoader;
import com.solsalor.shared.RequestFailedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Sends a request to the server and hands each action of the answer to the registry's handlers
 * and to the loader bound to its id. What the loaders return is sent in turn.
 */
public class RequestClient {

	private final ActionExecutor executor;

	private final ClassRegistry registry;

	public RequestClient(ActionExecutor executor, ClassRegistry registry) {
		this.executor = executor;
		this.registry = registry;
	}

	/**
	 * Blocks until the answer, and the answers to what its loaders return, are handled.
	 *
	 * @return the actions the server answered with
	 */
	public List send(Action request) throws CodedException {
		List received = new ArrayList();
		List batch = Collections.singletonList(request);
		while (!batch.isEmpty()) {
			List answer = executor.execute(batch);
			received.addAll(answer);
			batch = handle(answer);
		}
		return received;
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

	private List handle(List answer) throws CodedException {
		List followUps = new ArrayList();
		Iterator i = answer.iterator();
		while (i.hasNext()) {
			Action action = (Action) i.next();
			registry.dispatch(action);
			EntityLoader loader = registry.getLoader(action.getId());
			if (loader != null) {
				List result = loader.load(action);
				if (result != null) {
					followUps.addAll(result);
				}
			}
		}
		return followUps;
	}
}
