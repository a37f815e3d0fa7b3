/*
 * Passes each flow ending first to the caller's listener and then to the manager, so the caller's
 * code runs before the manager resumes a paused flow or starts a queued one.
 */
package com.solsalor.client.sunshine.flow;

class ManagedFlowState implements FlowState {

    final DefaultFlowManager manager;

    private final FlowState delegate;

    public ManagedFlowState(DefaultFlowManager manager, FlowState delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onFlowFinished() {

        delegate.onFlowFinished();
        manager.onFlowFinished();
    }

    @Override
    public void onFlowInterrupted() {

        delegate.onFlowInterrupted();
        manager.onFlowInterrupted();
    }

    @Override
    public void onFlowDestroyed() {

        delegate.onFlowDestroyed();
        manager.onFlowDestroyed();
    }
}
