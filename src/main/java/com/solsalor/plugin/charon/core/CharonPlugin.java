package com.solsalor.plugin.charon.core;

import android.content.Context;

import com.solsalor.client.context.ActivityContext;
import com.solsalor.client.licence.LicenceService;
import com.solsalor.client.proxy.ProxyFactory;
import com.solsalor.client.sunshine.inject.ServiceBinder;
import com.solsalor.client.sunshine.injection.ServiceLocator;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.screen.ScreenHandler;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.ticket.DefaultHandler;
import com.solsalor.client.ticket.TicketClient;
import com.solsalor.plugin.charon.licence.LicenceDelegate;
import com.solsalor.plugin.charon.licence.adapter.LicenceAdapter;
import com.solsalor.plugin.charon.impl.CacheUpdateHandler;
import com.solsalor.plugin.charon.impl.ListLicenceHandler;
import com.solsalor.plugin.charon.licence.handler.ResponseUpdateHandler;
import com.solsalor.plugin.charon.licence.manager.LicenceManager;
import com.solsalor.plugin.charon.licence.manager.LicenceProvider;
import com.solsalor.plugin.charon.api.LicenceUpdateListener;
import com.solsalor.plugin.charon.api.ResponseHandler;
import com.solsalor.plugin.charon.licence.manager.TicketRequester;
import com.solsalor.plugin.charon.service.ScreenLauncher;
import com.solsalor.plugin.clientshared.constants.Screen;
import com.solsalor.sdk.Flexion;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.response.keys.CacheUpdateKey;
import com.solsalor.shared.response.keys.ComponentsKey;
import com.solsalor.shared.response.keys.ControllerKey;
import com.solsalor.shared.response.keys.DefaultKey;
import com.solsalor.shared.response.keys.HolderKey;
import com.solsalor.shared.response.keys.StackKey;
import com.solsalor.shared.response.keys.UpdateListenerKey;
import com.solsalor.shared.storage.LicenceStorage;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CharonPlugin implements ServiceBinder, PluginComponents {

    /**
     * Public, non-static, no-argument methods declared on this class, keyed by their exact return
     * type. If two getters return the same type, whichever getDeclaredMethods lists last wins, and
     * that order is unspecified.
     */
    private static final Map gettersByType = new HashMap();

    private ActivityContext activityProvider;

    private ActivityLauncher activityLauncher;

    private IntentHandler intentHandler;
    private ActivityFilter pluginStore;
    private WrapperController pluginContext;

    private ServiceLocator injector;
    private LoadingScreen loadingScreen;
    private LicenceDelegate delegate;
    private FlexionBillingServiceAsync billingService;

    static {
        // getDeclaredMethods skips inherited methods, so only getters written here are found.
        // Adding a public no-argument method here exposes it through locate().
        Method[] declaredMethods = CharonPlugin.class.getDeclaredMethods();
        for (Method aMethod : declaredMethods) {
            if (isProviderMethod(aMethod)) {
                gettersByType.put(aMethod.getReturnType(), aMethod);
            }
        }
    }

    private static boolean isProviderMethod(Method method) {
        return method.getParameterTypes().length == 0 &&
                Modifier.isPublic(method.getModifiers()) &&
                !Modifier.isStatic(method.getModifiers());
    }

    @Override
    public synchronized ActivityLauncher getActivityLauncher() {
        // Built once under this object's lock. Callers always get the ProxyFactory wrapper, never
        // the bare ActivityLauncherImpl.
        if (this.activityLauncher == null) {
            ActivityLauncherImpl activityLauncherImpl = new ActivityLauncherImpl(this.activityProvider);
            this.activityLauncher = (ActivityLauncher) ProxyFactory.create(activityLauncherImpl, ActivityLauncher.class,
                    this.activityProvider);
        }

        return this.activityLauncher;
    }

    @Override
    public Object locate(Class clazz) {
        // The lookup needs an exact Class match. Asking for a supertype or subtype of a getter's
        // return type yields null.
        Method method = (Method) gettersByType.get(clazz);

        if (method == null)
            return null;

        // Reflection errors, and exceptions thrown by the getter itself (such as the JSONException
        // from getDelegate), become IllegalStateException.
        try {
            return method.invoke(this);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to call method " + method +
                    " trying to get class " + clazz);
        }
    }

    /**
     * Must run before any getter. They read activityProvider or injector, and would otherwise fail
     * or store a null provider in the cached component.
     */
    @Override
    public void bind(ServiceLocator injector, ActivityContext provider) {
        this.activityProvider = provider;
        this.injector = injector;
    }

    @Override
    public synchronized IntentHandler getIntentHandler() {
        if (this.intentHandler == null) {
            this.intentHandler = new IntentHandlerImpl(this.activityProvider);
        }

        return this.intentHandler;
    }

    @Override
    public synchronized ActivityFilter getPluginStore() {
        if (this.pluginStore == null) {
            this.pluginStore = new PackageActivityFilter(this.activityProvider);
        }

        return this.pluginStore;
    }

    @Override
    public synchronized WrapperController getPluginContext() {
        // getActivityLauncher() is also synchronized on this object. The lock is reentrant, so
        // this nested call cannot deadlock. The package name is read once, at creation.
        if (this.pluginContext == null) {
            DefaultWrapperController defaultWrapperController = new DefaultWrapperController(
                    getActivityLauncher(),
                    this.activityProvider.getPackageName(),
                    getActivityTracker());

            this.pluginContext = (WrapperController) ProxyFactory.create(defaultWrapperController,
                    WrapperController.class, activityProvider);
        }

        return this.pluginContext;
    }

    /**
     * Not synchronized and not cached per plugin. Every CharonPlugin shares the same process-wide
     * ActivityStackImpl.
     */
    @Override
    public ActivityStack getActivityTracker() {
        return ActivityStackImpl.getInstance();
    }

    public synchronized FlexionBillingServiceAsync getBillingService() {
        if (this.billingService == null) {
            Context context = (Context) injector.locate(Context.class);
            this.billingService = Flexion.createBillingService(context);
        }
        return this.billingService;
    }

    public synchronized LoadingScreen getLoadingScreen() {
        if (this.loadingScreen == null) {
            this.loadingScreen = new ScreenLauncher(
                    (PanelLoader) this.injector.locate(PanelLoader.class),
                    (ModuleService) this.injector.locate(ModuleService.class),
                    (ScreenHandler) this.injector.locate(ScreenHandler.class),
                    Screen.CHARON_LOADING_SCREEN
            );
        }
        return this.loadingScreen;
    }

    public synchronized LicenceDelegate getDelegate() throws JSONException {
        // Handlers are registered on the first call here, not in bind(). If construction throws,
        // delegate stays null and the next call builds and registers everything again.
        if (this.delegate == null) {
            // Create the core components
            TicketClient ticketClient = (TicketClient) this.injector.locate(TicketClient.class);
            TicketRequester ticketRequester = new TicketRequester(ticketClient);
            LicenceService licenceService = (LicenceService) this.injector.locate(LicenceService.class);
            LicenceStorage licenceStorage = (LicenceStorage) this.injector.locate(LicenceStorage.class);
            LicenceManager manager = new LicenceManager(new LicenceAdapter(), ticketRequester, licenceService, licenceStorage);

            // Register the handlers
            ClassRegistry classRegistry = (ClassRegistry) this.injector.locate(ClassRegistry.class);
            // One LicenceManager acts as provider, response handler and update listener, so every
            // registered handler reports to the same object returned as the delegate.
            registerHandlers(classRegistry, manager, manager, manager);

            this.delegate = manager;
        }
        return this.delegate;
    }
    /**
     * Pairs each result code with its key class and handler. Four codes need no plugin-specific
     * work and share DefaultHandler.
     */
    private void registerHandlers(ClassRegistry classRegistry, LicenceProvider provider,
                                  ResponseHandler responseHandler,
                                  LicenceUpdateListener updateListener) {
        // Bind a handler to each result code
        classRegistry.bind(ResultCodes.CODE_458869, UpdateListenerKey.class,
                new DefaultHandler());
        classRegistry.bind(ResultCodes.CODE_458870, CacheUpdateKey.class,
                new CacheUpdateHandler(provider));
        classRegistry.bind(ResultCodes.CODE_458871, DefaultKey.class,
                new DefaultHandler());
        classRegistry.bind(ResultCodes.CODE_458867, ComponentsKey.class,
                new DefaultHandler());
        classRegistry.bind(ResultCodes.CODE_458868, ControllerKey.class,
                new ResponseUpdateHandler(responseHandler));
        classRegistry.bind(ResultCodes.CODE_458865, StackKey.class,
                new DefaultHandler());
        classRegistry.bind(ResultCodes.CODE_458866, HolderKey.class,
                new ListLicenceHandler(updateListener));
    }
}
