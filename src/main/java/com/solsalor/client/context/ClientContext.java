package com.solsalor.client.context;

import android.app.Activity;
import android.content.Context;

import com.solsalor.client.transport.ActionExecutor;
import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.billing.BillingService;
import com.solsalor.client.compat.api.clipboard.ClipboardManager;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.component.dialog.ProgressDialog;
import com.solsalor.client.game.GameService;
import com.solsalor.client.logging.Logger;
import com.solsalor.client.spi.ServiceProvider;
import com.solsalor.client.spi.ServiceRegistry;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.network.SunshineNetwork;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.panel.menu.MenuAction;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.ui.UiService;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.context.SharedServices;
import com.solsalor.shared.storage.Storage;

/**
 * The client context.
 *
 */
public interface ClientContext extends ActivityContext {

    /**
     * Sets the current activity.
     * @param activity The current activity.
     */
    public void setActivity(final Activity activity);

    /**
     * Sets the application context.
     * @param context The current context.
     */
    public void setContext(final Context context);

    /**
     * Returns the shared context.
     * @return The shared context.
     */
    public SharedContext getSharedContext();

    /**
     * Returns the common client services API.
     * @return The client services API.
     */
    public SharedServices getSharedServices();

    /**
     * Returns the file storage API.
     * @return The file storage API.
     */
    public FileStorage getFileStorage();

    /**
     * Returns the device information used to communicate with the backend.
     * @return The device information.
     */
    public DeviceInfo getDeviceInfo();

    /**
     * Returns the UI Service.
     * @return The UI service.
     */
    public UiService getUiService();

    /**
     * Returns the event dispatcher.
     * @return The event dispatcher.
     */
    public ClassRegistry getEventDispatcher();

    /**
     * Returns the analytics service.
     * @return The analytics service.
     */
    public FlexionAnalytics getAnalytics();

    /**
     * Returns the event service.
     * @return The event service.
     */
    public ActionExecutor getEventService();

    /**
     * Returns the billing service.
     * @return The billing service.
     */
    public BillingService getBillingService();

    /**
     * Returns the game service.
     * @return The game service.
     */
    public GameService getGameService();

    /**
     * Returns the client's own log.
     * @return The log.
     */
    public Logger getLogger();

    /**
     * Returns the clipboard manager.
     * @return The clipboard manager.
     */
    public ClipboardManager getClipboardManager();

    /**
     * Returns the service provider.
     * @return The service provider.
     */
    public ServiceProvider getServiceProvider();

    /**
     * Returns the sunshine service.
     * @return The sunshine service.
     */
    public PanelLoader getSunshineService();

    /**
     * Returns the sunshine store.
     * @return The sunshine store;
     */
    public FlowHost getSunshineStore();

    /**
     * Returns the progress dialog API.
     * @return The progress dialog API.
     */
    @Deprecated
    public ProgressDialog getProgressDialog();

    /**
     * Returns the sunshine session.
     * @return The sunshine session.
     */
    public SunshineSession getSunshineSession();

    /**
     * Returns the sunshine flow manager.
     * @return The flow manager.
     */
    public FlowManager getFlowManager();

    /**
     * Returns the client module service.
     * @return The client module service.
     */
    public ModuleService getClientModules();

    /**
     * Returns the player preferences.
     * @return The player preferences.
     */
    public Preferences getPreferences();

    /**
     * Returns the Sunshine network API.
     * @return The sunshine network API.
     */
    public SunshineNetwork getSunshineNetwork();

    /**
     * Returns the sunshine remote for the game UI.
     * @return The sunshine remote.
     */
    public MenuAction getSunshineRemote();

    /**
     * Returns the service provider registry.
     * @return The service platform registry.
     */
    public ServiceRegistry getServiceRegistry();

    /**
     * Returns the platform permission service.
     * @return The permission service.
     */
    public PermissionService getPermissionService();

    /**
     * Returns the client's own data kept on the device (the licences among it).
     * @return The local data store.
     */
    public Storage getDataLocalManager();

}
