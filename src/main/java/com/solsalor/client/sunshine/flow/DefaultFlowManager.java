/*
 * Runs named flows one at a time: starting a flow pushes the running one onto a back stack, and
 * when a flow finishes, is interrupted or is destroyed, the most recently paused flow resumes, or
 * else the next queued name starts. configure must run before any start or ending, since it
 * creates the map, queue and stack that the other methods read. Each switch sets currentCommand,
 * hands it to the listener through onCommand and sends a FlowCommand event; PAUSE is sent before
 * the new controller is handed over, AUTO_START and RESUME after.
 */
package com.solsalor.client.sunshine.flow;

import com.solsalor.client.sunshine.StateController;
import com.solsalor.client.sunshine.StateControllerFactory;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.event.StateListener;
import com.solsalor.client.sunshine.module.ModuleDescriptor;
import com.solsalor.util.LogTag;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class DefaultFlowManager implements FlowState, FlowManager {

    private final String logTag = LogTag.COMMON.getTag(this);

    private final StateListener listener;

    private final StateControllerFactory flowFactory;

    /**
     * Flow names mapped to module descriptors; null until configure runs, which is what
     * isConfigured checks.
     */
    private Map flows;

    /**
     * The flows pending to be executed, in the order that they shall be started.
     *
     * @see FlowManager#startNext()
     */
    private Queue pendingFlows;

    /**
     * The flows currently being executed and having been paused, most recent first.
     */
    private Deque backStack;

    /**
     * The current active command. It can be {@code null} if everything has finished.
     */
    private StateController currentCommand;

    public DefaultFlowManager(StateListener listener, StateControllerFactory flowFactory) {
        this.listener = listener;
        this.flowFactory = flowFactory;
    }

    /**
     * Wrapping the manager itself would make one flow ending call resumeFromStack twice, so only
     * other listeners are wrapped.
     */
    private FlowState wrap(FlowState flowListener) {
        return flowListener != this
                ? new ManagedFlowState(this, flowListener)
                : flowListener;
    }

    private void launchFlow(ModuleDescriptor flowDescriptor, FlowState flowListener) {

        FlowState wrapper = wrap(flowListener);

        // The controller reports its ending to wrapper, which is how control returns to
        // resumeFromStack; reset runs only once the listener holds the new controller.
        currentCommand = flowFactory.createStateController(flowDescriptor, wrapper);
        listener.onCommand(currentCommand);
        currentCommand.reset();
    }

    private void resumeFromStack() {

        // Clearing currentCommand first stops startNext, through startWith, from pushing the flow
        // that just ended onto the back stack.
        currentCommand = null;
        // Example: A runs, B starts and A is pushed; B finishes, so A is taken back and gets
        // RESUME; if A then finishes with an empty stack, the next queued name starts, or
        // currentCommand stays null when the queue is empty too.
        if (!backStack.isEmpty()) {
            currentCommand = (StateController) backStack.removeFirst();
            listener.onCommand(currentCommand);
            listener.onEvent(FlowCommand.RESUME);
        } else {
            startNext();
        }
    }

    @Override
    public void startNext() {

        // With an empty queue nothing runs; AUTO_START is sent after the launch, so it goes to the
        // new flow.
        if (!pendingFlows.isEmpty()) {
            startWith((String) pendingFlows.poll(), this);
            listener.onEvent(FlowCommand.AUTO_START);
        }
    }

    @Override
    public void start(String flowName) {
        startWith(flowName, this);
    }

    @Override
    public void startWith(String flowName, FlowState flowListener) {

        // The running flow is kept rather than stopped so it can resume later, and it is still the
        // listener's controller when PAUSE goes out.
        if (currentCommand != null) {
            backStack.addFirst(currentCommand);
            listener.onEvent(FlowCommand.PAUSE);
        }

        // A name not given to configure gets null from the map, and that null goes on to the
        // factory.
        launchFlow((ModuleDescriptor) flows.get(flowName), flowListener);
    }

    /**
     * The named flow, if it runs, ends as if it had been interrupted.
     */
    @Override
    public void stop(String flowName) {
        // A name matching only a paused or queued flow does nothing, and the running flow's own
        // listener is not called; only the manager resumes.
        if (currentCommand != null && currentCommand.getModuleId().equals(flowName)) {
            onFlowInterrupted();
        }
    }

    @Override
    public void configure(Map modulesRecipe, Queue startupQueue) {

        // Copies are taken, so later changes to the caller's map or queue don't reach the manager,
        // and configuring again drops any running or paused flows.
        flows = new HashMap(modulesRecipe);
        pendingFlows = new LinkedList(startupQueue);
        backStack = new LinkedList();
        currentCommand = null;
    }

    //
    // FlowState implementation
    //

    @Override
    public void onFlowFinished() {
        // All three kinds of ending are handled alike.
        resumeFromStack();
    }

    @Override
    public void onFlowInterrupted() {
        resumeFromStack();
    }

    @Override
    public void onFlowDestroyed() {
        resumeFromStack();
    }

    @Override
    public boolean isConfigured() {
        return flows != null;
    }
}
