/*
 * Wraps one open-send-read round trip so TimedRequestSender can run it on its executor and bound
 * the wait with Future.get. call delegates to the sender's sendRequest, and any IOException
 * surfaces as the cause of an ExecutionException.
 */
package com.solsalor.client.transport;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

class RequestCallable implements Callable {

    final TimedRequestSender sender;

    final List actions;

    final int timeout;

    final ServerRequest request;

    RequestCallable(final TimedRequestSender sender, final List actions,
            final int timeout, final ServerRequest request) {
        this.sender = sender;
        this.actions = actions;
        this.timeout = timeout;
        this.request = request;
    }

    public List runRequest() throws IOException {
        return sender.sendRequest(actions, timeout, request);
    }

    @Override
    public Object call() throws IOException {
        return runRequest();
    }

}
