/*
 * Runs two modules, one and two, through the same three-state flow in DefaultFlowManager and
 * checks the order in which handlers run. Handlers are created by the engine from their classes,
 * so they report into the static trace, each entry prefixed by its module id. The test posts
 * events to the session and polls the trace, giving the engine time to handle each event.
 */
package com.solsalor.client.sunshine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.solsalor.client.context.ActivityContext;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;
import com.solsalor.client.sunshine.flow.DefaultFlowManager;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.inject.ServiceLocator;
import com.solsalor.client.sunshine.module.DefaultModuleContext;
import com.solsalor.client.sunshine.module.DefaultModuleDescriptor;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.shared.sunshine.core.Identifiable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine that runs the modules' flows: tables, hooks, the end of a flow, pausing, errors.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowEngineTest {

    /**
     * Cleared in setUp; written by the handlers and read by the test.
     */
    static final List<String> trace = new ArrayList<String>();

    /**
     * Events are matched by id only; hook is also the name that First's onHook answers to.
     */
    static final Identifiable NEXT = event("next");
    static final Identifiable HOOK = event("hook");
    static final Identifiable FAIL = event("fail");

    static Identifiable event(final String id) {
        return new Identifiable() {
            @Override
            public String getId() {
                return id;
            }
        };
    }

    /**
     * The state the trace shows entered first when a flow starts, and the only one with
     * transitions out; handle runs on entry.
     */
    public static class First implements FlowHandler {
        @Override
        public void handle(Activity a, FlowHost h, ModuleContext m, SunshineSession s, Object... args) {
            trace.add(m.getModuleId() + ":first");
        }

        /**
         * Runs when HOOK arrives in this state; no transition is keyed on hook, so the flow stays
         * here and the trace shows a hook entry between first and last.
         */
        @Handles("hook")
        public void onHook(Activity a, FlowHost h, ModuleContext m, SunshineSession s, Object... args) {
            trace.add(m.getModuleId() + ":hook");
        }
    }

    /**
     * Entered on FAIL; its exception is what drives the flow to its error end.
     */
    public static class Failing implements FlowHandler {
        @Override
        public void handle(Activity a, FlowHost h, ModuleContext m, SunshineSession s, Object... args) {
            throw new IllegalStateException("broken");
        }
    }

    /**
     * A PrimaryHandler: per the tests, entering it ends the module's flow after its handle runs,
     * and the next flow then starts.
     */
    public static class Last implements PrimaryHandler {
        @Override
        public void handle(Activity a, FlowHost h, ModuleContext m, SunshineSession s, Object... args) {
            trace.add(m.getModuleId() + ":last");
        }
    }

    /**
     * From First, NEXT leads to Last and FAIL to Failing; any other event, such as hook, moves
     * nothing.
     */
    static class Flow extends BaseStateDescriptor {
        @Override
        public List getTransitions() {
            return Arrays.asList(new Transition(First.class, NEXT, Last.class),
                    new Transition(First.class, FAIL, Failing.class));
        }
    }

    private SunshineSessionImpl session;
    private DefaultFlowManager manager;

    @Before
    public void setUp() {
        trace.clear();
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        session = new SunshineSessionImpl();
        session.init();
        // A locator that finds nothing, since none of these handlers asks for a service.
        manager = new DefaultFlowManager(session, new StateControllerFactory(new ServiceLocator() {
            @Override
            public Object locate(Class klass) {
                return null;
            }
        }, new ActivityContext() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getPackageName() {
                return activity.getPackageName();
            }
        }, new FlowHost(), session));
        Map modules = new HashMap();
        // Both modules share the Flow but get their own context, whose module id prefixes their
        // trace entries.
        for (String id : new String[] {"one", "two"}) {
            modules.put(id, new DefaultModuleDescriptor(id, new Flow(), new DefaultModuleContext(id, null, new HashMap()), null));
        }
        // The list sets the start-up order, so startNext begins with one and starts two when one
        // ends.
        manager.configure(modules, new LinkedList(Arrays.asList("one", "two")));
    }

    /**
     * Posts the event, then waits until the trace holds traceSize entries or 5 seconds pass; on
     * time-out it returns quietly, so the assertion reports what did run.
     */
    private void send(Identifiable event, int traceSize) throws InterruptedException {
        session.onEvent(event);
        long end = System.currentTimeMillis() + 5000;
        while (trace.size() < traceSize && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void startUpFlowsRunInTurnAndEachEndsOnItsLastState() throws Exception {
        // Trace so far: one:first; HOOK adds one:hook, then NEXT takes one to Last, which ends it
        // and starts two.
        manager.startNext();
        send(HOOK, 2);
        send(NEXT, 4);

        assertEquals(Arrays.asList("one:first", "one:hook", "one:last", "two:first"), trace);
    }

    @Test
    public void aFlowStartedOnTopPausesTheRunningOneWhichResumesWhenItEnds() throws Exception {
        manager.startNext();
        // two starts on top of the running one, which is paused; NEXT reaches two, and its end
        // resumes one by entering First again.
        manager.start("two");
        send(NEXT, 4);

        assertEquals(Arrays.asList("one:first", "two:first", "two:last", "one:first"), trace);
    }

    @Test
    public void aFailingStateGoesToTheErrorStateWhichEndsTheFlow() throws Exception {
        manager.startNext();
        // Failing's exception ends one without reaching Last, and the next start-up flow, two,
        // begins.
        send(FAIL, 2);

        assertEquals(Arrays.asList("one:first", "two:first"), trace);
    }
}
