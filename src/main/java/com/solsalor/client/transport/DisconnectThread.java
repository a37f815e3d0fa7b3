/*
 * Closes a request's connection on a separate thread so the caller that finished or abandoned the
 * request does not wait for the close itself.
 */
package com.solsalor.client.transport;

/**
 * Disconnects the given {@link ServerRequest}.
 */
class DisconnectThread extends Thread {

    final TimedRequestSender sender;

    final ServerRequest request;

    DisconnectThread(final TimedRequestSender sender,
            final ServerRequest request) {
        super();
        this.sender = sender;
        this.request = request;
    }

    @Override
    public void run() {
        request.disconnect();
    }
}
