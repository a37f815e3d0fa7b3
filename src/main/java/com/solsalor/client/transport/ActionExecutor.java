package com.solsalor.client.transport;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.Action;

import java.util.List;

/**
 * Sends actions to the server and returns the actions it sends back. Failures surface as
 * CodedException.
 */
public interface ActionExecutor {

    /**
     * Executes single action request. This is a blocking call, the code will
     * wait here until the server responds or the timeout elapses.
     * 
     * @param item
     *            the action to send
     * @param timeoutInSeconds
     *            Number of seconds to wait for the response from the server
     * @return the actions returned by the server
     * @throws CodedException
     *             represents error occurred while sending request
     */
    List execute(Action item, int timeoutInSeconds) throws CodedException;

    /**
     * Executes multiple actions. This is a blocking call, the code will wait
     * here until the server returns its actions.
     * 
     * @param items
     *            the actions to send
     * @return the actions returned by the server
     * @throws CodedException
     *             represents error occurred while sending request
     */
    List execute(List items) throws CodedException;

    /**
     * Execute action asynchronously
     * 
     * @param action
     *            the action to send
     * @param listener
     *            receives the result or the error
     */
    void executeAsync(Action action, ActionListener listener);

}
