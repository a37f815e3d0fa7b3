/*
 * Resets and events are queued through the inherited post and run later against whichever
 * controller is current at that moment. onCommand swaps the controller at once, on the caller's
 * thread, and init only calls the inherited start.
 */
package com.solsalor.client.sunshine;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * The session: events go, in order, on its own looper thread, to the state controller of the flow
 * in charge.
 */
public class SunshineSessionImpl extends HandlerHost implements SunshineSession {

    /**
     * Volatile because onCommand writes it on the caller's thread while the posted runnables read
     * it later on the session's thread.
     */
    private volatile StateController current;

    public void init() {
        start();
    }

    @Override
    public void onReset() {
        post(new Runnable() {
            @Override
            public void run() {
                current.reset();
            }
        });
    }

    @Override
    public void onCommand(final StateController command) {
        current = command;
    }

    @Override
    public void onEvent(final Identifiable event, final Object... params) {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so an event that runs
                // before any command has been set is dropped.
                if (current != null) {
                    current.transition(event, params);
                }
            }
        });
    }

    @Override
    public Class getStateClass() {
        // Returns null until the first onCommand has set a controller.
        return current == null ? null : current.getCurrentState();
    }
}
