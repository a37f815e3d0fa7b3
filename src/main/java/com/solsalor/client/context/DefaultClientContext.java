/*
 * Keeps one client context for the whole process; it builds each Android-backed service on first
 * request and caches it, so every caller shares the same instance. create makes or refreshes the
 * single static instance, and getInstance returns it afterwards. Most getters are synchronized and
 * build their service from other getters, so asking for one service can create a chain of others:
 * the shared context, for example, pulls in device info, the permission service, the shared
 * services, the event dispatcher and the file storage. A static table maps getter return types to
 * getters, and locate uses it so code holding only a class can fetch the matching service.
 */
package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.solsalor.client.transport.ActionClient;
import com.solsalor.client.transport.ActionExecutor;
import com.solsalor.client.transport.DefaultRequestFactory;
import com.solsalor.client.transport.ServerConfig;
import com.solsalor.client.action.lock.LockFactory;
import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.billing.BillingService;
import com.solsalor.client.compat.api.clipboard.ClipboardManager;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.compat.impl.clipboard.ClipboardManagerProvider;
import com.solsalor.client.compat.impl.permission.PermissionServiceProvider;
import com.solsalor.client.component.ComponentLoader;
import com.solsalor.client.component.dialog.ProgressDialog;
import com.solsalor.client.context.flow.EndFlowHandler;
import com.solsalor.client.context.flow.StartFlowHandler;
import com.solsalor.client.game.GameService;
import com.solsalor.client.game.GameServiceImpl;
import com.solsalor.client.logging.LoggerConfig;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.logging.LoggerImpl;
import com.solsalor.client.spi.DefaultServiceLoader;
import com.solsalor.client.spi.GeneratedServiceProviderMap;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.client.spi.ServiceProviderConfig;
import com.solsalor.client.spi.ServiceProviderHandler;
import com.solsalor.client.spi.ServiceProviderLookup;
import com.solsalor.client.spi.ServiceProviderRegistry;
import com.solsalor.client.spi.ServiceRegistry;
import com.solsalor.client.sunshine.StateControllerFactory;
import com.solsalor.client.sunshine.SunshineSessionImpl;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.DefaultFlowManager;
import com.solsalor.client.sunshine.flow.FlowLaunchHandler;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.flow.FlowStopHandler;
import com.solsalor.client.sunshine.flow.SunshineHandler;
import com.solsalor.client.sunshine.inject.ServiceLocator;
import com.solsalor.client.sunshine.module.DefaultClientModuleService;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.network.SunshineNetwork;
import com.solsalor.client.sunshine.network.SunshineNetworkImpl;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.panel.PanelLoaderImpl;
import com.solsalor.client.sunshine.panel.menu.CharonMenuAction;
import com.solsalor.client.sunshine.panel.menu.MenuAction;
import com.solsalor.client.sunshine.panel.menu.StandardMenuAction;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.ui.UiHandler;
import com.solsalor.client.ui.UiService;
import com.solsalor.client.ui.UiServiceImpl;
import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.DispatchingHandler;
import com.solsalor.shared.Platform;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.context.SharedServices;
import com.solsalor.shared.context.SharedServicesHandler;
import com.solsalor.shared.context.lock.SharedStorageLocks;
import com.solsalor.shared.flow.lifecycle.FlowEndCommand;
import com.solsalor.shared.flow.lifecycle.StartFlowCommand;
import com.solsalor.shared.flow.navigation.FlowBackCommand;
import com.solsalor.shared.flow.navigation.FlowNextCommand;
import com.solsalor.shared.form.FormCommand;
import com.solsalor.shared.sunshine.command.FlowLaunchCommand;
import com.solsalor.shared.sunshine.command.FlowStopCommand;
import com.solsalor.shared.sunshine.command.SunshineDialogCommand;
import com.solsalor.shared.sunshine.command.SunshineServiceCommand;
import com.solsalor.shared.sunshine.interstitial.InterstitialCommand;
import com.solsalor.shared.storage.FileStorageStorage;
import com.solsalor.shared.storage.Storage;
import com.solsalor.shared.messages.Messages;
import com.solsalor.shared.messages.SettingsMessages;
import com.solsalor.shared.network.AndroidNetworkInfo;
import com.solsalor.shared.network.NetworkInfo;
import com.solsalor.shared.store.PackagePurchaseStore;
import com.solsalor.shared.store.PurchaseStore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The default client context used to provide support for a number of
 * services, such as storage and events etc.
 *
 */
public class DefaultClientContext implements ClientContext, ServiceLocator {

    /**
     * The single context handed out by create and getInstance; reads and writes happen inside
     * static synchronized methods, except in getFlowManager, which reads it under the instance
     * lock.
     */
    protected static ClientContext instance;
    /**
     * Maps a return type, as a Class, to the getter that produces it, for use by locate. It is
     * filled once in the static block and only read afterwards.
     */
    private static final Map providersByType = new HashMap();

    private Activity activity;
    private Context appContext;
    private SharedContext sharedContext;
    private SharedServices sharedServices;
    private FileStorage fileStorage;
    private DeviceInfo deviceInfo;
    private UiService uiService;
    private com.solsalor.shared.ClassRegistry eventDispatcher;
    private FlexionAnalytics analytics;
    private BillingService billingService;
    private ActionClient actionClient;
    private ServiceProvider serviceProvider;
    private PanelLoader sunshineService;
    private FlowHost sunshineStore;
    private SunshineSessionImpl sunshineSession;
    private FlowManager flowManager;
    private ModuleService clientModules;
    private Preferences preferences;
    private SunshineNetwork sunshineNetwork;
    private MenuAction sunshineRemote;
    private ServiceRegistry serviceRegistry;
    private PermissionService permissionService;
    private GameService gameService;
    private com.solsalor.client.logging.Logger logger;
    private SharedStorageLocks sharedStorageLocks;
    private Storage dataLocalManager;

    static {
        // Only methods declared in this class are scanned, not inherited ones. If two getters
        // share a return type, the one put last wins, and getDeclaredMethods gives no fixed order.
        for (Method method : DefaultClientContext.class.getDeclaredMethods()) {
            if (isProvider(method)) {
                // The key is the exact declared return type, so locate(ActionClient.class) reaches
                // getActionClient while locate(ActionExecutor.class) reaches getEventService, even
                // though both return the same object.
                providersByType.put(method.getReturnType(), method);
            }
        }
    }

    /**
     * Protected, so outside subclasses the context is built through create. setContext runs first
     * so that getContext works for any getter called later.
     */
    protected DefaultClientContext(final Context context) {
        setContext(context);
        // The storage locks are the only service built eagerly. They use the context passed in
        // here rather than the application context, and the service provider lookup and the shared
        // context reuse them.
        this.sharedStorageLocks = new SharedStorageLocks(LockFactory.create(context));
    }

    /**
     * Creates a default client context.
     * @param context The context to use.
     * @return The client context.
     */
    public static synchronized ClientContext create(final Context context) {
        // A second create call keeps every cached service and only swaps the context and activity.
        // Services already built keep the context they were given when they were created.
        if (instance != null) {
            instance.setContext(context);
        } else {
            instance = new DefaultClientContext(context);
        }
        return instance;
    }

    /**
     * A provider is any public instance method with no parameters. This includes getPackageName
     * and getActionClient, not only service getters.
     */
    private static boolean isProvider(final Method method) {
        // All three checks are needed to exclude create, getInstance, isCreated and isProvider.
        // Any method that passes the checks is callable reflectively through locate, so adding a
        // public no-argument method here also adds a new locate entry.
        return method.getParameterTypes().length == 0
                && Modifier.isPublic(method.getModifiers())
                && !Modifier.isStatic(method.getModifiers());
    }

    public static synchronized ClientContext getInstance() {
        if (instance == null) {
            // Callers must call create before getInstance; nothing builds the context lazily here.
            throw new IllegalStateException("Client Context does not exist!");
        }
        return instance;
    }

    public static synchronized boolean isCreated() {
        return instance != null;
    }

    @Override
    public synchronized com.solsalor.client.game.GameService getGameService() {
        if (gameService == null) {
            gameService = new GameServiceImpl();
        }
        return gameService;
    }

    @Override
    public synchronized com.solsalor.client.logging.Logger getLogger() {
        if (logger == null) {
            // Calling this builds the shared context and the UI service first, and so the event
            // dispatcher too, if they don't exist yet.
            logger = new LoggerImpl(getSharedContext(), getUiService(), new LoggerConfig());
        }
        return logger;
    }

    @Override
    public ClipboardManager getClipboardManager() {
        // Nothing is cached here: each call makes a new provider, which picks its implementation
        // from the running SDK level.
        final ClipboardManagerProvider provider = new ClipboardManagerProvider();
        return provider.get(getContext(), Build.VERSION.SDK_INT);
    }

    @Override
    public ActionExecutor getEventService() {
        // Returns the same cached action client as getActionClient, seen through its executor
        // type.
        return getActionClient();
    }

    @Override
    public synchronized Activity getActivity() {
        // The activity is set only by setActivity or by passing an Activity to setContext or
        // create. A context built from a plain application context throws here until one of those
        // is called.
        if (activity == null) {
            throw new IllegalStateException("No activity in context!");
        }
        return activity;
    }

    @Override
    public Object locate(final Class serviceClass) {
        // Lookup is by exact class with no supertype search, so a class with no getter yields null
        // rather than an exception.
        final Method method = (Method) providersByType.get(serviceClass);
        Object instance = null;
        if (method != null) {
            try {
                // Runs the getter on this context, so a locate call also creates and caches the
                // service just as a direct call would. It also runs that getter's checks, such as
                // those in getActivity, getContext and getProgressDialog.
                instance = method.invoke(this);
            } catch (Exception e) {
                // A getter that throws, or a reflection failure, comes back as this
                // IllegalStateException, which names the method and the class asked for.
                throw new IllegalStateException(
                        "Failed to call method " + method + " trying to get class " + serviceClass);
            }
        }
        return instance;
    }

    @Override
    public synchronized void setActivity(final Activity activity) {
        this.activity = activity;
        // The application context is refreshed from the new activity, so the two always come from
        // the same activity after this call.
        this.appContext = this.activity.getApplicationContext();
    }

    @Override
    public synchronized Context getContext() {
        // Set by the constructor, so this only throws in a subclass that skips setContext.
        if (appContext == null) {
            throw new IllegalStateException("No application context in context!");
        }
        return appContext;
    }

    @Override
    public synchronized void setContext(final Context context) {
        // The application context is always taken, even when an activity is passed, so cached
        // services don't keep the activity in the application-context field.
        this.appContext = context.getApplicationContext();
        // A non-activity context leaves any activity already stored in place; only a new Activity
        // replaces it.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Not synchronized, and it reads the field directly instead of going through getContext.
     */
    public String getPackageName() {
        return appContext.getPackageName();
    }

    public synchronized ActionClient getActionClient() {
        if (actionClient == null) {
            // Building the client also builds the shared context, the event dispatcher and the
            // analytics, which in turn builds the service provider.
            actionClient = new ActionClient(
                    new ServerConfig(getSharedContext()),
                    getEventDispatcher(),
                    getAnalytics(),
                    new DefaultRequestFactory());
        }
        return actionClient;
    }

    public synchronized SharedContext getSharedContext() {
        if (sharedContext == null) {
            // Sandbox mode, backend URL and client id come from the same device info, which the
            // first call builds along with the permission service.
            final boolean sandboxMode = getDeviceInfo().isSandbox();
            final String backendUrl = getDeviceInfo().getBaseUrl();
            // The platform id from the shared services fills the environment config's package-name
            // slot, while getPackageName below supplies the context's own package name.
            final String packageName = getSharedServices().getPlatformId();
            final String clientId = getDeviceInfo().getClientId();
            final EnvironmentConfig environmentConfig = new EnvironmentConfig(sandboxMode, backendUrl, packageName, clientId);
            // The field is set only after all its dependencies are built, so the shared context is
            // only visible once fully constructed.
            this.sharedContext = new DefaultSharedContext(sharedStorageLocks, new EventBinder(getEventDispatcher()),
                    getFileStorage(), getPackageName(), environmentConfig);
        }
        return sharedContext;
    }

    public synchronized SharedServices getSharedServices() {
        if (sharedServices == null) {
            sharedServices = new SharedServicesImpl(getContext());
        }
        return sharedServices;
    }

    public synchronized FileStorage getFileStorage() {
        if (fileStorage == null) {
            fileStorage = new FileStorageImpl(getContext());
        }
        return fileStorage;
    }

    public synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoImpl(
                    getPermissionService(),
                    getContext());
        }
        return deviceInfo;
    }

    public synchronized UiService getUiService() {
        if (uiService == null) {
            uiService = new UiServiceImpl(this, getEventDispatcher());
        }
        return uiService;
    }

    public synchronized com.solsalor.shared.ClassRegistry getEventDispatcher() {
        if (eventDispatcher == null) {
            // The field is set before any binding or handler is added. Any nested call that
            // reached this getter during setup would get this same dispatcher instead of building
            // a second one.
            eventDispatcher = com.solsalor.client.ui.ClassRegistryFactory.create();

            // Each binding ties a class key to a command or message type and to the handler that
            // acts on it. Several UI-facing commands (interstitial, form, dialog, flow back and
            // next) share separate UiHandler instances.
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW, StartFlowCommand.class, new StartFlowHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_INTERSTITIAL, InterstitialCommand.class, new UiHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW_LAUNCH, FlowLaunchCommand.class, new FlowLaunchHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW_STOP, FlowStopCommand.class, new FlowStopHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FORM, FormCommand.class, new UiHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_DIALOG, SunshineDialogCommand.class, new UiHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_SERVICE, SunshineServiceCommand.class, new SunshineHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW_BACK, FlowBackCommand.class, new UiHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW_NEXT, FlowNextCommand.class, new UiHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_FLOW_END, FlowEndCommand.class, new EndFlowHandler());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_START_FLOW, com.solsalor.shared.sunshine.message.StartFlowMessage.class, new com.solsalor.client.sunshine.flow.FlowStarter());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_SET_PROPERTY, com.solsalor.shared.sunshine.message.SetPropertyMessage.class, new com.solsalor.client.sunshine.flow.StateConfigurator());
            eventDispatcher.bindWithLoader(ClassKeys.CLASS_LOAD_MODULES, com.solsalor.shared.sunshine.message.LoadModulesMessage.class, new com.solsalor.client.sunshine.flow.ModuleLoader());

            // These general handlers receive events beyond the keyed bindings above. Building them
            // pulls in the shared services, device info and the service provider, and with it the
            // service registry.
            eventDispatcher.addHandler(new ContextHandler(this));
            // The dispatching handler is given this same dispatcher, so events it passes on go
            // back through the bindings set up above.
            eventDispatcher.addHandler(new DispatchingHandler(eventDispatcher));
            eventDispatcher.addHandler(new ClientStateHandler(this));
            eventDispatcher.addHandler(new StorageEventForwarder(getSharedServices()));
            eventDispatcher.addHandler(new DeviceInfoHandler(getDeviceInfo()));
            eventDispatcher.addHandler(new SharedServicesHandler(getSharedServices()));
            eventDispatcher.addHandler(new ServiceProviderHandler(getServiceProvider()));

        }
        return eventDispatcher;
    }

    public synchronized FlexionAnalytics getAnalytics() {
        if (analytics == null) {
            // Depends on the service provider, so the first analytics request also builds the
            // provider lookup and registry.
            analytics = new FlexionAnalytics(getContext(), getServiceProvider());
        }
        return analytics;
    }

    @Override
    public synchronized BillingService getBillingService() {
        if (billingService == null) {
            billingService = new BillingService(getContext());
        }
        return billingService;
    }

    @Override
    public synchronized ServiceProvider getServiceProvider() {
        if (serviceProvider == null) {
            // The lookup uses a generated provider map, this app's package name and the shared
            // storage locks.
            final ServiceProviderLookup lookup = new ServiceProviderLookup(
                    new GeneratedServiceProviderMap(), getPackageName(), sharedStorageLocks);
            serviceProvider = new ServiceProviderRegistry(
                    new DefaultServiceLoader(), new ServiceProviderConfig(lookup, getServiceRegistry()));
        }
        return serviceProvider;
    }

    @Override
    public synchronized PanelLoader getSunshineService() {
        if (sunshineService == null) {
            // The panel loader goes through ComponentLoader with this context, and the result is
            // cast to the requested interface.
            sunshineService = (PanelLoader) ComponentLoader.load(
                    new PanelLoaderImpl(), PanelLoader.class, this);
        }
        return sunshineService;
    }

    @Override
    public synchronized FlowHost getSunshineStore() {
        if (sunshineStore == null) {
            sunshineStore = new FlowHost();
        }
        return sunshineStore;
    }

    @Override
    public ProgressDialog getProgressDialog() {
        // Always throws. Through locate it becomes an IllegalStateException, since locate wraps
        // any failure of the getter.
        throw new UnsupportedOperationException("Progress dialog management is not implemented here!");
    }

    @Override
    public synchronized SunshineSession getSunshineSession() {
        if (sunshineSession == null) {
            sunshineSession = new SunshineSessionImpl();
            // init runs once, right after creation, so every caller gets an already initialised
            // session.
            sunshineSession.init();
        }
        return sunshineSession;
    }

    @Override
    public synchronized FlowManager getFlowManager() {
        if (flowManager == null) {
            flowManager = new DefaultFlowManager(getSunshineSession(),
                    new StateControllerFactory((ServiceLocator) instance, instance, getSunshineStore(),
                            getSunshineSession()));
        }
        return flowManager;
    }

    @Override
    public synchronized ModuleService getClientModules() {
        if (clientModules == null) {
            clientModules = new DefaultClientModuleService();
        }
        return clientModules;
    }

    @Override
    public synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences(getContext());
        }
        return preferences;
    }

    @Override
    public synchronized SunshineNetwork getSunshineNetwork() {
        if (sunshineNetwork == null) {
            sunshineNetwork = new SunshineNetworkImpl(getSharedContext());
        }
        return sunshineNetwork;
    }

    @Override
    public synchronized MenuAction getSunshineRemote() {
        if (sunshineRemote == null) {
            // The platform comes from the dispatcher's callback. Only CHARON selects the Charon
            // remote; any other value, including null, takes the standard path, because equals is
            // called on the constant.
            final Platform platform = getEventDispatcher().getCallback().getPlatform();
            if (Platform.CHARON.equals(platform)) {
                sunshineRemote = new CharonMenuAction(getFlowManager(), getSunshineSession());
            } else {
                // The standard remote also gets the sunshine store, which the Charon remote does
                // not take.
                sunshineRemote = new StandardMenuAction(getSunshineStore(), getFlowManager(), getSunshineSession());
            }
        }
        return sunshineRemote;
    }

    @Override
    public synchronized ServiceRegistry getServiceRegistry() {
        if (serviceRegistry == null) {
            serviceRegistry = new ServiceRegistry();
        }
        return serviceRegistry;
    }

    public synchronized PermissionService getPermissionService() {
        if (permissionService == null) {
            final PermissionServiceProvider provider = new PermissionServiceProvider();
            // Like the clipboard, the implementation depends on the SDK level, but here it is
            // cached. Device info uses it, so it is usually built during the first shared context
            // request.
            this.permissionService = provider.get(getContext(), Build.VERSION.SDK_INT);
        }
        return permissionService;
    }

    @Override
    public synchronized Storage getDataLocalManager() {
        if (dataLocalManager == null) {
            // Backed by the cached file storage under a fixed filename, so every caller reads and
            // writes the same file.
            dataLocalManager = new FileStorageStorage(getFileStorage(), "client.data");
        }
        return dataLocalManager;
    }

    /**
     * The getters below are found by the flows' constructors through locate.
     */
    public RequestClient getRequestClient() {
        // This getter and the four below are not synchronized and not cached: each call returns a
        // new object, whether it is called directly or through locate. The request client wraps
        // the shared action client.
        return new RequestClient(getEventService());
    }

    public LoggerFactory getLoggerFactory() {
        return new LoggerFactory();
    }

    public NetworkInfo getNetworkInfo() {
        // Wraps the application context, so it throws like getContext if none is set.
        return new AndroidNetworkInfo(getContext());
    }

    public PurchaseStore getPurchaseStore() {
        // Keyed by the context's own package name, not by the platform id used in the shared
        // context.
        return new PackagePurchaseStore(getPackageName());
    }

    public Messages getMessages() {
        // Builds the shared context on first use if it doesn't exist yet, with all the services
        // that brings.
        return new SettingsMessages(getSharedContext());
    }
}
