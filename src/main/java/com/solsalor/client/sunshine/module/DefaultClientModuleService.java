/*
 * Holds a fixed, in-memory catalogue of client modules that the constructor builds once. For each
 * module id it records a flow and a map of screen ids to view factories, and for some ids an
 * init-params provider or a service-binder wrapper. Three ids sit in a FIFO startup queue and four
 * more are kept as extra ids, and getModuleIds joins the two sets. A missing flow or screen raises
 * IllegalArgumentException, while a missing provider or wrapper comes back as null.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.client.sunshine.flow.StateDescriptor;
import com.solsalor.client.sunshine.inject.ServiceBinder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.burger.menu.client.flow.BurgerMenuFlow;
import com.solsalor.plugin.burger.menu.client.screen.BurgerMenuViewFactory;
import com.solsalor.plugin.burger.menu.info.transition.InfoScreenStateDescriptor;
import com.solsalor.plugin.burger.menu.info.InfoScreenBuilder;
import com.solsalor.plugin.charon.core.CharonPlugin;
import com.solsalor.plugin.charon.flow.CharonWrapperFlow;
import com.solsalor.plugin.charon.screens.ErrorDialogScreen;
import com.solsalor.plugin.charon.screens.LandingWebScreen;
import com.solsalor.plugin.clientshared.flow.ClientSharedFlow;
import com.solsalor.plugin.clientshared.screen.CharonLoadingViewFactory;
import com.solsalor.plugin.clientshared.screen.ProgressDialogViewFactory;
import com.solsalor.sdk.billing.operator.common.identify.PurchaseFlow;
import com.solsalor.sdk.billing.operator.common.ui.purchase.ChildChallengeFailureScreen;
import com.solsalor.sdk.billing.operator.common.ui.purchase.ChildChallengeScreen;
import com.solsalor.sdk.billing.operator.common.ui.purchase.ChildChallengeSuccessScreen;
import com.solsalor.sdk.billing.operator.common.ui.purchase.OperatorProgressDialog;
import com.solsalor.sdk.billing.operator.common.ui.purchase.PurchaseDetailsScreen;
import com.solsalor.sdk.billing.operator.common.ui.purchase.PurchaseConfirmationScreen;
import com.solsalor.sdk.billing.operator.common.ui.purchase.TermsScreen;
import com.solsalor.sdk.clientupdate.ClientUpdateInitParamsProvider;
import com.solsalor.sdk.clientupdate.flow.UpdateFlow;
import com.solsalor.sdk.clientupdate.ui.DownloadStartedScreen;
import com.solsalor.sdk.clientupdate.ui.MandatoryUpdateScreen;
import com.solsalor.sdk.clientupdate.ui.OptionalUpdateScreen;
import com.solsalor.sdk.languageselect.LanguageSelectInitParamsProvider;
import com.solsalor.sdk.languageselect.flow.LanguageSelectFlow;
import com.solsalor.sdk.languageselect.ui.CharonLanguageSelectScreen;
import com.solsalor.sdk.languageselect.ui.NoConnectionScreen;
import com.solsalor.sdk.languageselect.ui.ProgressDialogScreen;
import com.solsalor.sdk.languageselect.ui.SelectorScreen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class DefaultClientModuleService implements ModuleService
{
    /**
     * Module ids in start order: language-select, then client-update, then charon-wrapper;
     * LinkedList keeps insertion order, so polling yields them in that sequence.
     */
    private final Queue startupQueue = new LinkedList();

    /**
     * Ids registered without a startup slot; getModuleIds counts them, but they are never queued.
     */
    private final Set extraModuleIds = new HashSet();

    /**
     * Only client-update and language-select get an entry, so every other id finds no provider.
     */
    private final Map initParamsProviders = new HashMap();

    private final Map flows = new HashMap();

    /**
     * Two-level map from module id to a Map of screen id to view factory; each lookup returns the
     * one instance created in the constructor.
     */
    private final Map screens = new HashMap();

    /**
     * Only charon-wrapper has an entry.
     */
    private final Map wrappers = new HashMap();

    /**
     * Each module's inner screen map must be put before its entries, because the casts that follow
     * fetch it back by id and would throw NullPointerException on a missing map.
     */
    public DefaultClientModuleService()
    {
        startupQueue.add("language-select");
        startupQueue.add("client-update");
        startupQueue.add("charon-wrapper");

        // Client-shared
        extraModuleIds.add(ModuleDescriptor.CLIENT_SHARED_MODULE_ID);
        flows.put(ModuleDescriptor.CLIENT_SHARED_MODULE_ID, new ClientSharedFlow());
        this.screens.put(ModuleDescriptor.CLIENT_SHARED_MODULE_ID, new HashMap());
        ((Map)(this.screens.get(ModuleDescriptor.CLIENT_SHARED_MODULE_ID))).put("charonLoadingScreen", new CharonLoadingViewFactory());
        ((Map)(this.screens.get(ModuleDescriptor.CLIENT_SHARED_MODULE_ID))).put("progressDialog", new ProgressDialogViewFactory());

        // Update
        initParamsProviders.put("client-update", new ClientUpdateInitParamsProvider());
        flows.put("client-update", new UpdateFlow());
        this.screens.put("client-update", new HashMap());
        ((Map)this.screens.get("client-update")).put("mandatoryUpdate", new MandatoryUpdateScreen());
        ((Map)this.screens.get("client-update")).put("optionalUpdate", new OptionalUpdateScreen());
        ((Map)this.screens.get("client-update")).put("downloadStarted", new DownloadStartedScreen());

        // Charon
        flows.put("charon-wrapper", new CharonWrapperFlow());
        // The two payment-wall screen ids below map to two separate LandingWebScreen instances.
        this.screens.put("charon-wrapper", new HashMap());
        ((Map)(this.screens.get("charon-wrapper"))).put("OkInfoDialogScreen", new ErrorDialogScreen());
        ((Map)(this.screens.get("charon-wrapper"))).put("PaymentWallAfterFreeTrialExpired", new LandingWebScreen());
        ((Map)(this.screens.get("charon-wrapper"))).put("PaymentWallLandingScreen", new LandingWebScreen());
        wrappers.put("charon-wrapper", new CharonPlugin());

        // BurgerMenu
        extraModuleIds.add("burger-menu");
        flows.put("burger-menu", new BurgerMenuFlow());
        this.screens.put("burger-menu", new HashMap());
        ((Map)(this.screens.get("burger-menu"))).put("BurgerMenuScreen", new BurgerMenuViewFactory());

        //LanguageSelect
        initParamsProviders.put("language-select", new LanguageSelectInitParamsProvider());
        flows.put("language-select", new LanguageSelectFlow());
        // The progressDialog screen id also exists under client-shared and
        // operator-billing-purchaseflow; getScreen keeps them apart because the module id is
        // looked up first.
        this.screens.put("language-select", new HashMap());
        ((Map)(this.screens.get("language-select"))).put("progressDialog", new ProgressDialogScreen());
        ((Map)(this.screens.get("language-select"))).put("charonSelector", new CharonLanguageSelectScreen());
        ((Map)(this.screens.get("language-select"))).put("selector", new SelectorScreen());
        ((Map)(this.screens.get("language-select"))).put("noConnection", new NoConnectionScreen());

        //InfoScreenModule
        extraModuleIds.add("info-screen-module");
        // The InfoScreenStateDescriptor is stored as this module's flow, and getFlow returns it
        // cast to StateDescriptor.
        flows.put("info-screen-module", new InfoScreenStateDescriptor());
        this.screens.put("info-screen-module", new HashMap());
        ((Map)(this.screens.get("info-screen-module"))).put("InfoScreen", new InfoScreenBuilder());

        //OperatorBilling
        extraModuleIds.add("operator-billing-purchaseflow");
        flows.put("operator-billing-purchaseflow", new PurchaseFlow());
        this.screens.put("operator-billing-purchaseflow", new HashMap());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("purchseDetails", new PurchaseDetailsScreen());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("childChallenge", new ChildChallengeScreen());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("childChallengeSuccess", new ChildChallengeSuccessScreen());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("terms", new TermsScreen());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("purchaseConfirmation", new PurchaseConfirmationScreen());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("progressDialog", new OperatorProgressDialog());
        ((Map)(this.screens.get("operator-billing-purchaseflow"))).put("childChallengeFailure", new ChildChallengeFailureScreen());

    }

    @Override
    public StateDescriptor getFlow(String moduleId)
    {
        // An unknown or null id throws here, unlike getInitParamsProvider and getWrapper, which
        // return null.
        if (!flows.containsKey(moduleId))
        {
            throw new IllegalArgumentException("Flow is not defined for module with id '" + moduleId + "'!");
        }
        return (StateDescriptor) flows.get(moduleId);
    }

    @Override
    public ViewFactory getScreen(ScreenReference ref)
    {
        // The module is checked before the screen, so the message names the level that is missing.
        // For example, module client-update with screen mandatoryUpdate returns the
        // MandatoryUpdateScreen, while any other screen id under that module fails the second
        // check.
        String moduleId = ref.getModuleId();
        if (!screens.containsKey(moduleId))
        {
            throw new IllegalArgumentException("Screens are not defined for module with id '" + moduleId + "'!");
        }

        String screenId = ref.getScreenId();
        if (!((Map) screens.get(moduleId)).containsKey(screenId))
        {
            throw new IllegalArgumentException("Screen with id '" + screenId + "' does not exist!");
        }
        return (ViewFactory) ((Map) screens.get(moduleId)).get(screenId);
    }

    @Override
    public Set getModuleIds()
    {
        // A fresh set on each call, so callers can change it without touching the service. It
        // holds seven ids while the queue is full, and fewer once entries have been polled, since
        // the queue is read as it stands.
        Set result = new HashSet(startupQueue);
        result.addAll(extraModuleIds);
        return result;
    }

    @Override
    public InitParamsProvider getInitParamsProvider(String moduleId)
    {
        // Returns null for any id without a provider, for example charon-wrapper.
        return (InitParamsProvider) initParamsProviders.get(moduleId);
    }

    @Override
    public Queue getStartupQueue()
    {
        // Returns the live queue, not a copy, so polling it removes entries for every later caller
        // and shrinks getModuleIds.
        return startupQueue;
    }

    @Override
    public ServiceBinder getWrapper(String moduleId)
    {
        // Returns null for every id except charon-wrapper, which yields its CharonPlugin instance.
        return (ServiceBinder) wrappers.get(moduleId);
    }

}
