package com.solsalor.client.sunshine.flow;

import java.util.Map;
import java.util.Queue;

public interface FlowManager {

    void startNext();

    void start(String flowName);

    void startWith(String flowName, FlowState flowListener);

    /**
     * Ends the running flow if it is the named one; the paused flow resumes.
     */
    void stop(String flowName);

    /**
     * The start methods use the flows given here; isConfigured reports whether this has run.
     */
    void configure(Map modulesRecipe, Queue startupQueue);

    boolean isConfigured();
}
