/*
 * Acts as the plugin's service binder: it builds each component on first request, caches it, and
 * hands it out through a typed getter or by class through locate. bind must run first, because the
 * getters build from the ActivityContext and ServiceLocator it stores. Components that need host
 * services such as Context, Storage or RequestClient pull them from that locator. The building
 * getters are synchronized on this object, so concurrent first calls create one instance each.
 * getDelegate also registers licence handlers in the shared ClassRegistry.
 */
package com.solsalor.plugin.charon.core;

import android.content.Context;

import com.solsalor.client.context.ActivityContext;
import com.solsalor.client.component.ComponentLoader;
import com.solsalor.client.sunshine.inject.ServiceBinder;
import com.solsalor.client.sunshine.inject.ServiceLocator;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.LoadingScreen;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.security.SignatureService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.ticket.DefaultHandler;
import com.solsalor.plugin.charon.licence.LicenceManager;
import com.solsalor.plugin.charon.licence.adapter.LicenceStorage;
import com.solsalor.plugin.charon.impl.CacheUpdateHandler;
import com.solsalor.plugin.charon.impl.ListLicenceHandler;
import com.solsalor.plugin.charon.impl.TicketHandler;
import com.solsalor.plugin.charon.api.LicenceUpdater;
import com.solsalor.plugin.charon.api.LicenceUpdateListener;
import com.solsalor.plugin.charon.api.ResponseHandler;
import com.solsalor.plugin.charon.api.ServiceLicenceClient;
import com.solsalor.plugin.charon.service.ScreenLauncher;
import com.solsalor.plugin.clientshared.screen.ClientSharedScreenKey;
import com.solsalor.sdk.Flexion;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.protocol.charon.message.ConsumeRequest;
import com.solsalor.shared.protocol.charon.message.CreateLicenceRequest;
import com.solsalor.shared.protocol.charon.message.LicenceListRequest;
import com.solsalor.shared.protocol.charon.message.LicenceUpdateRequest;
import com.solsalor.shared.protocol.charon.message.TicketRequest;
import com.solsalor.shared.protocol.charon.message.TicketResponse;
import com.solsalor.shared.protocol.charon.message.UpdateCacheRequest;
import com.solsalor.shared.storage.Storage;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CharonPlugin implements ServiceBinder, PluginComponents {

    /**
     * Maps a return type to the public no-argument instance method declared here that produces it.
     * The static block below fills it once.
     */
    private static final Map gettersByType = new HashMap();

    private ActivityContext activityProvider;

    private ActivityLauncher activityLauncher;

    private IntentHandler intentHandler;
    private ActivityFilter activityFilter;
    private WrapperController wrapperController;

    private ServiceLocator injector;
    private LoadingScreen loadingScreen;
    private LicenceManager delegate;
    private SignatureService signatureService;
    private FlexionBillingServiceAsync billingService;

    static {
        // getDeclaredMethods lists only methods declared on this class, not inherited ones. Each
        // current provider has a distinct return type. If two shared one, the later entry would
        // replace the earlier, and the order is not fixed.
        Method[] declaredMethods = CharonPlugin.class.getDeclaredMethods();
        for (Method aMethod : declaredMethods) {
            if (isProviderMethod(aMethod)) {
                gettersByType.put(aMethod.getReturnType(), aMethod);
            }
        }
    }

    /**
     * locate and bind take parameters, and this helper is private and static, so none of them is
     * registered, while the parameterless public getters are.
     */
    private static boolean isProviderMethod(Method method) {
        return method.getParameterTypes().length == 0 &&
                Modifier.isPublic(method.getModifiers()) &&
                !Modifier.isStatic(method.getModifiers());
    }

    @Override
    public synchronized ActivityLauncher getActivityLauncher() {
        // Built once under this object's lock. Callers always get the ComponentLoader wrapper, never
        // the bare ActivityLauncherImpl.
        if (this.activityLauncher == null) {
            ActivityLauncherImpl activityLauncherImpl = new ActivityLauncherImpl(this.activityProvider);
            this.activityLauncher = (ActivityLauncher) ComponentLoader.load(activityLauncherImpl, ActivityLauncher.class,
                    this.activityProvider);
        }

        return this.activityLauncher;
    }

    @Override
    public Object locate(Class clazz) {
        // The lookup matches the exact class. For example, locate(ActivityStack.class) calls
        // getActivityTracker, while locate(ActivityStackImpl.class) or any unregistered type finds
        // no entry and returns null.
        Method method = (Method) gettersByType.get(clazz);

        if (method == null)
            return null;

        try {
            // Any failure in the getter surfaces as IllegalStateException naming the method and
            // the requested class. This includes the JSONException that getDelegate can throw,
            // which arrives wrapped by reflection.
            return method.invoke(this);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to call method " + method +
                    " trying to get class " + clazz);
        }
    }

    @Override
    public void bind(ServiceLocator injector, ActivityContext provider) {
        // Only stores both references; nothing is built here, and components already cached keep
        // the provider they were built with.
        this.activityProvider = provider;
        this.injector = injector;
    }

    @Override
    public synchronized IntentHandler getIntentHandler() {
        if (this.intentHandler == null) {
            this.intentHandler = new DefaultServiceStarter(this.activityProvider);
        }

        return this.intentHandler;
    }

    @Override
    public synchronized ActivityFilter getActivityFilter() {
        if (this.activityFilter == null) {
            this.activityFilter = new PackageActivityFilter(this.activityProvider);
        }

        return this.activityFilter;
    }

    @Override
    public synchronized WrapperController getWrapperController() {
        // Both this method and getActivityLauncher lock on this object. Java locks are reentrant,
        // so the nested call takes the lock it already holds instead of blocking.
        if (this.wrapperController == null) {
            // The controller receives the cached launcher from getActivityLauncher, not a new
            // ActivityLauncherImpl, so both components share one launcher.
            DefaultWrapperController defaultWrapperController = new DefaultWrapperController(
                    getActivityLauncher(),
                    this.activityProvider.getPackageName(),
                    getActivityTracker());

            this.wrapperController = (WrapperController) ComponentLoader.load(defaultWrapperController,
                    WrapperController.class, activityProvider);
        }

        return this.wrapperController;
    }

    @Override
    public ActivityStack getActivityTracker() {
        // Not synchronized and not cached in a field: every CharonPlugin returns the same
        // process-wide stack from ActivityTrackerHolder.
        return ActivityStackImpl.getInstance();
    }

    public synchronized FlexionBillingServiceAsync getBillingService() {
        if (this.billingService == null) {
            // Context comes from the injector, not from activityProvider. injector is null until
            // bind runs, so calling this earlier throws NullPointerException.
            Context context = (Context) injector.locate(Context.class);
            this.billingService = Flexion.createBillingService(context);
        }
        return this.billingService;
    }

    public synchronized LoadingScreen getLoadingScreen() {
        if (this.loadingScreen == null) {
            // The three collaborators are looked up once, on the first call, and kept inside the
            // cached ScreenLauncher.
            this.loadingScreen = new ScreenLauncher(
                    (PanelLoader) this.injector.locate(PanelLoader.class),
                    (ModuleService) this.injector.locate(ModuleService.class),
                    (SunshineSession) this.injector.locate(SunshineSession.class),
                    ClientSharedScreenKey.CHARON_LOADING_SCREEN
            );
        }
        return this.loadingScreen;
    }

    /**
     * Signs the purchase receipts that the licence flows send with a licence request.
     */
    public synchronized SignatureService getSignatureService() {
        if (this.signatureService == null) {
            // Needs no injected services, so unlike the injector-based getters it works before
            // bind.
            this.signatureService = new SignatureService();
        }
        return this.signatureService;
    }

    public synchronized LicenceManager getDelegate() throws JSONException {
        // delegate is assigned last, so if any step below throws it stays null, and the next call
        // looks up the services and registers the handlers again.
        if (this.delegate == null) {
            // Create the core components
            RequestClient ticketClient = (RequestClient) this.injector.locate(RequestClient.class);
            ServiceLicenceClient ticketRequester = new ServiceLicenceClient(ticketClient);
            LoggerFactory loggerFactory = (LoggerFactory) this.injector.locate(LoggerFactory.class);
            Storage licenceStorage = (Storage) this.injector.locate(Storage.class);
            com.solsalor.plugin.charon.api.LicenceManager manager = new com.solsalor.plugin.charon.api.LicenceManager(
                    new LicenceStorage(), ticketRequester, loggerFactory, licenceStorage);

            // Register the handlers
            ClassRegistry classRegistry = (ClassRegistry) this.injector.locate(ClassRegistry.class);
            // The same manager is passed as updater, response handler and update listener, so each
            // handler built below is given this one object.
            registerHandlers(classRegistry, manager, manager, manager);

            this.delegate = manager;
        }
        return this.delegate;
    }
    /**
     * Pairs each result code with a message class and the handler for it. Four pairs use a plain
     * DefaultHandler. CacheUpdateHandler, TicketHandler and ListLicenceHandler are each built
     * around one of the manager's roles.
     */
    private void registerHandlers(ClassRegistry classRegistry, LicenceUpdater provider,
                                  ResponseHandler responseHandler,
                                  LicenceUpdateListener updateListener) {
        // Bind a handler to each result code
        classRegistry.bindWithLoader(ResultCodes.CODE_458869, CreateLicenceRequest.class,
                new DefaultHandler());
        classRegistry.bindWithLoader(ResultCodes.CODE_458870, LicenceUpdateRequest.class,
                new CacheUpdateHandler(provider));
        classRegistry.bindWithLoader(ResultCodes.CODE_458871, ConsumeRequest.class,
                new DefaultHandler());
        classRegistry.bindWithLoader(ResultCodes.CODE_458867, TicketRequest.class,
                new DefaultHandler());
        classRegistry.bindWithLoader(ResultCodes.CODE_458868, TicketResponse.class,
                new TicketHandler(responseHandler));
        classRegistry.bindWithLoader(ResultCodes.CODE_458865, UpdateCacheRequest.class,
                new DefaultHandler());
        classRegistry.bindWithLoader(ResultCodes.CODE_458866, LicenceListRequest.class,
                new ListLicenceHandler(updateListener));
    }
}
