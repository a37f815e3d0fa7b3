/*
 * Connects an Android host activity and a wrapped game activity to the client: lifecycle calls and
 * the back key become events on the client context's session. onCreate starts the client in a
 * fixed order: create the context, show the shared module's loading screen, queue each module's
 * init params in the message store, then start an init thread that works from the Services view.
 * onInitFinished empties the store and starts the next flow, first loading every module with empty
 * settings when the flow manager has no configuration.
 */
package com.solsalor.client.sunshine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.client.sunshine.flow.ModuleLoader;
import com.solsalor.client.sunshine.module.DefaultModuleContext;
import com.solsalor.client.sunshine.module.InitParamsProvider;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.naming.NameProvider;
import com.solsalor.client.sunshine.ui.ConfigurationMonitor;
import com.solsalor.client.sunshine.ui.ResourceProvider;
import com.solsalor.client.sunshine.ui.SharedFallbackSkin;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.Request;
import com.solsalor.shared.sunshine.core.Identifiable;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;
import com.solsalor.shared.sunshine.message.SetPropertyMessage;
import com.solsalor.shared.sunshine.request.InitRequest;
import com.solsalor.util.LogTag;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Brings the host activity's lifecycle, its keys and the wrapped game's hooks to the session of
 * the client context, and starts the client: loading screen, init request, start-up modules.
 */
public class BaseWrapper {

    private static final String logTag = LogTag.COMMON.getTag(BaseWrapper.class);

    private final Platform platform;

    /**
     * prepare reassigns this field on every call, so it holds the context returned for the latest
     * activity passed in; it is null until the first prepare.
     */
    protected ClientContext host;

    final Services services = new Services();

    private ConfigurationMonitor configurationMonitor;

    public BaseWrapper(final Platform platform) {
        this.platform = platform;
    }

    /**
     * Creates the client context, shows the loading screen and sends the init request; when it is
     * answered the start-up modules run.
     */
    public void onCreate(final Bundle savedInstanceState, final Activity activity) {
        host = DefaultClientContext.create(activity);
        host.getEventDispatcher().setCallback(new PlatformCallback(platform));
        prepare(activity);
        configurationMonitor = new ConfigurationMonitor(activity.getResources().getConfiguration(),
                host.getFlowManager(), host.getSunshineSession());
        showLoadingScreen(activity, new ModuleNames(this));
        storeInitParams();
        // The init params are stored before the thread starts, so Thread.start makes every
        // module's message visible to the new thread.
        new InitThread(this).start();
    }

    private void showLoadingScreen(final Activity activity, final NameProvider names) {
        final String shared = names.getSharedName();
        final String screen = names.getLoadingScreenName();
        final ScreenReference ref = new ScreenReference() {
            @Override
            public String getModuleId() {
                return shared;
            }

            @Override
            public String getScreenId() {
                return screen;
            }
        };
        // The panel gets a module context for the shared module, with a SharedFallbackSkin built
        // over the activity's resources and an empty map.
        host.getSunshineService().loadPanelWithSession(host.getClientModules().getScreen(ref),
                host.getSunshineSession(),
                new DefaultModuleContext(shared,
                        SharedFallbackSkin.of(shared, new ResourceProvider(activity, activity.getResources())),
                        new HashMap()),
                activity);
    }

    /**
     * Keeps each module's init params as a message for the init request, under the module's id.
     */
    private void storeInitParams() {
        final ModuleService modules = host.getClientModules();
        // A module without an init params provider sends nothing. Every other module gives one
        // SetPropertyMessage named by its id, so module "shop" with params {a=1} yields name
        // "shop" and value {a=1}.
        for (final Iterator i = modules.getModuleIds().iterator(); i.hasNext();) {
            final String moduleId = (String) i.next();
            final InitParamsProvider provider = modules.getInitParamsProvider(moduleId);
            if (provider == null) {
                continue;
            }
            // The params are copied into a fresh TranscodableHashMap, so the message holds its own
            // map and not the provider's.
            final TranscodableHashMap params = new TranscodableHashMap();
            params.putAll(provider.getInitParams(host));
            final SetPropertyMessage message = new SetPropertyMessage();
            message.name = moduleId;
            message.value = params;
            // The store keeps insertion order, so getMessages returns the messages in the order
            // the module ids were iterated here.
            services.getMessageStore().add(message);
        }
    }

    /**
     * @return the init request carrying the kept messages.
     */
    Request compose(final Set messages) throws CodedException {
        // Any IOException raised while building the request is reported only as a CodedException
        // with CODE_REQUEST_FAILED.
        try {
            return new InitRequest(messages);
        } catch (final IOException e) {
            throw new CodedException(CodedException.CODE_REQUEST_FAILED);
        }
    }

    /**
     * The init request is answered (or failed): the start-up modules run. Without the server's
     * module list they run with no attributes.
     */
    public void onInitFinished() {
        // The kept messages are dropped whether the init request succeeded or failed.
        services.getMessageStore().clear();
        // With no server configuration, every known module is loaded with empty settings: module
        // ids a and b give moduleConfigs {a={}, b={}}.
        if (!host.getFlowManager().isConfigured()) {
            final LoadModulesMessage message = new LoadModulesMessage();
            for (final Iterator i = host.getClientModules().getModuleIds().iterator(); i.hasNext();) {
                message.moduleConfigs.put(i.next(), new HashMap());
            }
            new ModuleLoader().load(message);
        }
        // This runs on both paths, so a flow starts even when the server's module list never
        // arrived.
        host.getFlowManager().startNext();
    }

    /**
     * Hands the activity to the client context, creating it if needed.
     *
     * @return whether the client context is there to take events.
     */
    protected boolean prepare(final Activity activity) {
        // This base always succeeds; dispatch sends no event when an override returns false.
        host = DefaultClientContext.create(activity);
        return true;
    }

    private void dispatch(final Activity activity, final Identifiable event) {
        // Each event first rebinds host to the given activity through prepare, then goes to the
        // session together with that activity.
        if (prepare(activity)) {
            host.getSunshineSession().onEvent(event, activity);
        }
    }

    public void onStart(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_START);
    }

    public void onResume(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_RESUME);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        // The monitor is null before onCreate, so any configuration change before then is ignored.
        if (configurationMonitor != null) {
            configurationMonitor.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Back goes to the session; other keys are not handled.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Keys other than back, and back pressed before any context exists, are reported as not
        // handled.
        if (keyCode != KeyEvent.KEYCODE_BACK || host == null) {
            return false;
        }
        // The back event goes to the session without an activity, unlike the lifecycle events.
        host.getSunshineSession().onEvent(ActivityEvent.BACK);
        return true;
    }

    public void onWrappeeCreate(final Activity wrappee) {
        // Wrappee events go through the context singleton, not the host field, and carry the
        // wrapped activity instead of the host activity.
        DefaultClientContext.getInstance().getSunshineSession().onEvent(WrappeeEvent.ON_CREATE, wrappee);
    }

    public void onWrappeeResume(final Activity wrappee) {
        DefaultClientContext.getInstance().getSunshineSession().onEvent(WrappeeEvent.ON_RESUME, wrappee);
    }

    public void onWrappeeStop(final Activity wrappee) {
        DefaultClientContext.getInstance().getSunshineSession().onEvent(WrappeeEvent.ON_STOP, wrappee);
    }

    public void onWrappeeDestroy(final Activity wrappee) {
        DefaultClientContext.getInstance().getSunshineSession().onEvent(WrappeeEvent.ON_DESTROY, wrappee);
    }

    /**
     * No flow listens for a wrappee's finish; it is logged, with or without a client context.
     */
    public void onWrappeeFinish(final Activity wrappee) {
        // isCreated only chooses the log suffix; nothing else here depends on whether a context
        // exists.
        Log.d(logTag, "Wrappee finishes: " + wrappee + (DefaultClientContext.isCreated() ? "" : " (no client context)"));
    }

    /**
     * start, resume and the methods after them send the same ActivityEvents as the on-prefixed
     * methods, so start and onStart behave the same.
     */
    public void start(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_START);
    }

    public void resume(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_RESUME);
    }

    public void pause(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_PAUSE);
    }

    public void stop(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_STOP);
    }

    public void destroy(final Activity activity) {
        dispatch(activity, ActivityEvent.ON_DESTROY);
    }

    /**
     * What the init thread uses: the kept messages, the sender and the callback.
     */
    final class Services {

        private final MessageStore messageStore = new MessageStore();

        MessageStore getMessageStore() {
            return messageStore;
        }

        /**
         * Each call builds a new RequestClient over host's event service as it stands at that
         * moment, so host must already be set by onCreate.
         */
        RequestClient getRequestSender() {
            return new RequestClient(host.getEventService());
        }

        BaseWrapper getInitCallback() {
            return BaseWrapper.this;
        }
    }

    /**
     * Messages kept for the server until the init request carries them.
     */
    static final class MessageStore {

        /**
         * The set is synchronized so that add, clear and copying can run on different threads; the
         * LinkedHashSet keeps insertion order and drops duplicates that are equal.
         */
        private final Set messages = Collections.synchronizedSet(new LinkedHashSet());

        void add(final Object message) {
            messages.add(message);
        }

        Set getMessages() {
            // Iterating a synchronized set requires holding its lock, so the copy is taken under
            // that lock; callers can then iterate the copy while other adds and clears go on.
            synchronized (messages) {
                return new LinkedHashSet(messages);
            }
        }

        void clear() {
            messages.clear();
        }
    }
}
