package com.solsalor.client.handler;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.request.RequestHandler;
import com.solsalor.shared.Request;

import java.util.List;

/**
 * Loader of a server message that acts on the client's services.
 */
public abstract class MessageHandler extends RequestHandler {

    protected final DefaultClientContext services = (DefaultClientContext) DefaultClientContext.getInstance();

    public abstract List handle(Request m);

    @Override
    public List update(Request request) {
        return handle(request);
    }
}
