/*
 * Runs one module's flow as a state machine whose states are handler classes. The constructor
 * indexes the transitions by source state and event id and starts in the first transition's start
 * state. transition() moves to the mapped target and calls dispatch(), which builds each state's
 * handler once through the injector, calls handle() and reports to the listener by handler kind.
 * Unmapped events can reach a @Handles method on the current handler, and any exception moves the
 * machine to the error state.
 */
package com.solsalor.client.sunshine;

import android.util.Log;

import com.solsalor.client.context.ActivityContext;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.inject.ServiceInjector;
import com.solsalor.client.sunshine.flow.FlowState;
import com.solsalor.client.sunshine.handler.CustomHandler;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.handler.SecondaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleDescriptor;
import com.solsalor.shared.sunshine.core.Identifiable;
import com.solsalor.util.LogTag;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class StateController implements StateMachine {

    private final String logTag = LogTag.COMMON.getTag(this);

    /**
     * Maps "sourceClassName-eventId" to the target state class, filled once in the constructor.
     */
    private final Map transitionMap;

    private final ModuleContext module;

    private final ActivityContext activityContext;

    private final FlowHost config;

    private final FlowState listener;

    private final ServiceInjector handlerFactory;

    private final SunshineSession session;

    /**
     * Maps a state class to its handler; an entry exists only for states already dispatched.
     */
    private final Map handlerCache;

    /**
     * Assigned only in the constructor; any failure in transition() moves the machine here.
     */
    private Class errorStateClass;

    private Class currentStateClass;

    public StateController(final ModuleDescriptor module, final ActivityContext activityContext, final FlowHost config,
            final SunshineSession session, final FlowState listener,
            final ServiceInjector handlerFactory) {

        this.transitionMap = new HashMap();

        this.module = module.getContext();

        final List transitions = module.getFlow().getTransitions();

        // A transition from com.a.Login on event "ok" gets the key "com.a.Login-ok"; a later
        // transition with the same source and event overwrites the earlier target.
        Transition transition;

        // Keys are "<source state class name>-<event id>", values the target state class
        for (final Iterator i = transitions.iterator(); i.hasNext(); transitionMap.put(
                transition.getSource().getName() + '-' + transition.getEvent(), transition.getTarget()))
            transition = (Transition) i.next();

        errorStateClass = module.getFlow().getErrorStateClass();

        // The initial state comes from the first transition, so the list must hold at least one
        // transition or get(0) throws.
        currentStateClass = ((Transition) transitions.get(0)).start;

        handlerCache = new HashMap();

        this.activityContext = activityContext;
        this.config = config;
        this.session = session;

        this.listener = listener;
        this.handlerFactory = handlerFactory;
    }

    private boolean annotationMatches(final Handles annotation, final String input) {
        boolean result = false;

        final String[] stateNames = annotation.value();

        for (int i = 0; i < stateNames.length; i++)
            if (input.equals(stateNames[i])) {
                result = true;

                break;
            }

        return result;
    }

    private Method findAnnotatedMethod(final Method[] methods, final String input) {
        Method result = null;

        for (int i = 0, len = methods.length; i < len; i++) {
            final Method current = methods[i];

            final Handles annotation = current.getAnnotation(Handles.class);

            if ((annotation == null) || !annotationMatches(annotation, input))
                continue;

            result = current;

            break;
        }

        return result;
    }

    private Class getTransitionClass(final String eventName) {
        return (Class) transitionMap.get(currentStateClass.getName() + '-' + eventName);
    }

    private boolean isSecondaryHandler(final FlowHandler handler) {
        return handler instanceof SecondaryHandler;
    }

    private boolean isPrimaryHandler(final FlowHandler handler) {
        return handler instanceof PrimaryHandler;
    }

    private boolean isCustomHandler(final FlowHandler handler) {
        return handler instanceof CustomHandler;
    }

    /**
     * Rejects an unmapped event and a move to the current state, so a self-transition never
     * re-dispatches.
     */
    private boolean isValidClass(final Class candidate) {
        return (candidate != null) && (candidate != currentStateClass);
    }

    @Override
    public Class getCurrentState() {
        return currentStateClass;
    }

    /**
     * @return the id of the module whose flow this runs.
     */
    public String getModuleId() {
        return module.getModuleId();
    }

    /**
     * Throws rather than logs so each caller picks the response: reset() logs, transition() falls
     * back to the error state.
     */
    private void dispatch(final Object... messages) throws IllegalAccessException, InstantiationException,
            InvocationTargetException, JSONException {
        FlowHandler currentHandler = (FlowHandler) handlerCache.get(currentStateClass);

        // Handlers are created lazily, one per state class
        if (currentHandler == null) {
            currentHandler = handlerFactory.createInstance(currentStateClass);

            handlerCache.put(currentStateClass, currentHandler);
        }

        currentHandler.handle(activityContext.getActivity(), config, module, session, messages);

        // Only the first matching kind is reported, checked primary, secondary, then custom; a
        // handler of none of these kinds notifies nothing.
        if (listener != null) {
            if (isPrimaryHandler(currentHandler))
                listener.onFlowFinished();
            else if (isSecondaryHandler(currentHandler))
                listener.onFlowInterrupted();
            else if (isCustomHandler(currentHandler))
                listener.onFlowDestroyed();
        }
    }

    @Override
    public void reset() {
        try {
            dispatch();
        } catch (final Exception p) {
            Log.e(logTag, "Could not reset the state " + currentStateClass, p);
        }
    }

    @Override
    public void transition(final Identifiable event, final Object... args) {
        try {
            // In state A with "A-next" mapped to B, event "next" sets B and dispatches args to B's
            // handler; an unmapped event takes the else branch.
            final Class candidate = getTransitionClass(event.getId());

            if (isValidClass(candidate)) {
                currentStateClass = candidate;

                dispatch(args);
            } else {
                // No state change: the current handler may handle the event through an annotated method
                final FlowHandler currentHandler = (FlowHandler) handlerCache.get(currentStateClass);

                if (currentHandler != null) {
                    final Method method = findAnnotatedMethod(currentStateClass.getMethods(), event.getId());

                    // The method gets the same arguments as handle(); without one, PAUSE is
                    // ignored, RESUME reruns handle(), and other events are dropped, as is any
                    // event before the state's first dispatch.
                    if (method != null)
                        method.invoke(currentHandler, activityContext.getActivity(), config, module, session, args);
                    else if (event != FlowCommand.PAUSE)
                        if (event == FlowCommand.RESUME)
                            dispatch(args);
                }
            }
        } catch (final Exception p) {
            try {
                // The exception, including an InvocationTargetException wrapping one from an
                // annotated method, becomes the error handler's only message.
                currentStateClass = errorStateClass;

                dispatch(p);
            } catch (final Exception q) {
                // If the error handler fails too, the machine stays in the error state and only
                // logs.
                Log.e(logTag, "The error state failed on " + p, q);
            }
        }
    }
}
