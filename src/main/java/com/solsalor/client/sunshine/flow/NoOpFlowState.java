/*
 * Ignores every flow ending; FlowState.NO_OP is its shared instance, for callers of startWith
 * needing no callbacks.
 */
package com.solsalor.client.sunshine.flow;

final class NoOpFlowState implements FlowState {

    @Override
    public void onFlowFinished() {
        // noop
    }

    @Override
    public void onFlowInterrupted() {
        // noop
    }

    @Override
    public void onFlowDestroyed() {
        // noop
    }
}
