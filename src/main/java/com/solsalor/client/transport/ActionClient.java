package com.solsalor.client.transport;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.shared.Callback;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.Action;
import com.solsalor.shared.EntityLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Responsible for communicating with server.
 */
public class ActionClient implements ActionExecutor {

    /**
     * Seconds. Used by execute(List).
     */
    public static final int DEFAULT_TIMEOUT = 60;

    /**
     * Seconds. Used only by executeAsync.
     */
    static final int EXTENDED_TIMEOUT = 300;

    private static final String TAG = "FlexionACS-"
            + ActionClient.class.getSimpleName();

    final ServerConfig config;

    final Callback callback;

    final ClassRegistry registry;

    final FlexionAnalytics analytics;

    final RequestFactory requestFactory;

    /**
     * Creates new {@code ActionClient}.
     */
    public ActionClient(ServerConfig config, ClassRegistry registry,
            FlexionAnalytics analytics, RequestFactory requestFactory) {
        this.config = config;
        // The product type and version sent as request headers come from the registry's callback.
        this.callback = registry.getCallback();
        this.registry = registry;

        this.analytics = analytics;
        this.requestFactory = requestFactory;
    }

    /**
     * Each action of the answer goes to the registry's handlers and to the loader bound to its id.
     * What the loaders return is sent in turn, and its answer is added to the result.
     */
    private List sendWithTimeout(List actions, int timeoutInSeconds)
            throws CodedException {
        TimedRequestSender sender = new TimedRequestSender(this);
        List received = new ArrayList(sender.sendWithTimeout(actions, timeoutInSeconds));
        List followUps = new ArrayList();
        Iterator i = received.iterator();
        while (i.hasNext()) {
            Action action = (Action) i.next();
            registry.dispatch(action);
            EntityLoader loader = registry.getLoader(action.getId());
            List result = loader == null ? null : loader.load(action);
            if (result != null) {
                followUps.addAll(result);
            }
        }
        if (!followUps.isEmpty()) {
            received.addAll(sendWithTimeout(followUps, timeoutInSeconds));
        }
        return received;
    }

    /**
     * Every element must be an Action, or a ClassCastException is thrown. The ids keep the list
     * order.
     */
    final List extractActionIds(List actions) {
        List actionIds = new ArrayList();
        Iterator i = actions.iterator();

        while (i.hasNext()) {
            Action action = (Action) i.next();
            actionIds.add(action.getId());
        }

        return actionIds;
    }

    @Override
    public List execute(Action action, int timeoutInSeconds) throws CodedException {
        // A fixed-size one-element list, so the first-item check in the factory applies to this
        // action.
        List requests = Arrays.asList(new Action[] { action });
        return sendWithTimeout(requests, timeoutInSeconds);
    }

    @Override
    public List execute(List actions) throws CodedException {
        return sendWithTimeout(actions, DEFAULT_TIMEOUT);
    }

    @Override
    public void executeAsync(Action action, ActionListener listener) {
        // The AsyncTask result is always null; the outcome reaches only the listener.
        new AsyncActionTask(this, listener).execute(action);
    }

}
