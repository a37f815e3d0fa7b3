/*
 * Callbacks for how a flow ended: finished, interrupted or destroyed; NO_OP ignores all three.
 */
package com.solsalor.client.sunshine.flow;

public interface FlowState {

    FlowState NO_OP = new NoOpFlowState();

    void onFlowFinished();

    void onFlowInterrupted();

    void onFlowDestroyed();
}
