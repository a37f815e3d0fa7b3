/*
 * Runs one request on a fresh single-thread executor, waits at most the timeout for it, and turns
 * the outcome into an analytics status and a CodedException. The request comes from the owner's
 * factory, and RequestCallable calls back into sendRequest on the worker thread for open, send and
 * readResponse. Whatever happens, the connection is closed on a DisconnectThread, the event is
 * logged and the executor is shut down, so each instance serves a single sendWithTimeout call.
 */
package com.solsalor.client.transport;

import com.solsalor.client.analytics.event.ActionEvent;
import com.solsalor.shared.CodedException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class TimedRequestSender {

    final ActionClient owner;

    private final ExecutorService executor;

    TimedRequestSender(final ActionClient owner) {
        this.owner = owner;
        this.executor = Executors.newSingleThreadExecutor();
    }

    List sendWithTimeout(final List actions, final int timeout)
            throws CodedException {

        final ActionEvent actionEvent = createAnalyticsEvent(actions, timeout);

        final ServerRequest request = owner.requestFactory.createRequest(
                actions, owner.config, owner.registry);

        final Future<List> future = executor.submit(new RequestCallable(
                this, actions, timeout, request));

        final List result;
        try {
            // The same timeout bounds both this wait and each socket connect and read inside the
            // worker, so this wait can run out first.
            result = future.get(timeout, TimeUnit.SECONDS);
            actionEvent.setStatus("ok");
        } catch (ExecutionException e) {
            // A socket timeout inside the worker arrives as the ExecutionException's cause and
            // maps to CODE_TIMED_OUT like the outer wait; every other cause maps to
            // CODE_REQUEST_FAILED.
            if (isInstanceOf(SocketTimeoutException.class, e.getCause())) {
                actionEvent.setStatus("connection timed out");
                throw new CodedException(CodedException.CODE_TIMED_OUT);
            }

            actionEvent.setStatus("failed to send request");
            throw new CodedException(CodedException.CODE_REQUEST_FAILED);
        } catch (TimeoutException e) {
            actionEvent.setStatus("connection timed out");
            throw new CodedException(CodedException.CODE_TIMED_OUT);
        } catch (Exception e) {
            actionEvent.setStatus("failed to send request");
            throw new CodedException(CodedException.CODE_REQUEST_FAILED);
        } finally {
            new DisconnectThread(this, request).start();
            actionEvent.finish();
            owner.analytics.log(actionEvent);
            // shutdownNow interrupts the worker if it is still running, after which this sender
            // accepts no more submissions.
            executor.shutdownNow();
        }

        return result;
    }

    final List sendRequest(final List actions, final int timeout,
            final ServerRequest request) throws IOException {
        request.open(timeout, owner.callback.getProductType().name(),
                owner.callback.getProductVersion().toVersionString());

        request.send();

        return request.readResponse();
    }

    private ActionEvent createAnalyticsEvent(final List actions,
            final int timeout) {
        String productType = owner.callback.getProductType().name();
        String productVersion = owner.callback.getProductVersion()
                .toVersionString();

        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setProductType(productType);
        actionEvent.setProductVersion(productVersion);
        actionEvent.setTimeout(timeout);
        actionEvent.setActionIds(owner.extractActionIds(actions));
        actionEvent.prepare();
        return actionEvent;
    }

    public boolean isInstanceOf(final Class theClass, final Throwable t) {
        return theClass.isInstance(t);
    }
}
