/*
 * Static factory for the game's billing services. Each create call builds a client context, wires
 * the billing handlers into its event dispatcher once per process, and assembles a provider from
 * the shared BillingContext caches and the client's services. It then wraps that provider in an
 * async or a sync service. Every service made is kept in a static set until it unregisters itself
 * through the shared registry.
 */
package com.solsalor.sdk;

import android.content.Context;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.spi.SpiConfiguration;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.cache.ItemListLoader;
import com.solsalor.sdk.billing.flow.ItemListMessage;
import com.solsalor.sdk.billing.flow.PurchaseTicketMessage;
import com.solsalor.shared.ClassKeys;
import com.solsalor.sdk.billing.BillingContextActionHandler;
import com.solsalor.sdk.billing.BillingServiceImpl;
import com.solsalor.sdk.billing.BillingServiceSyncImpl;
import com.solsalor.sdk.billing.BillingServiceRegistry;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.FlexionBillingServiceSync;
import com.solsalor.sdk.billing.PriorityBillingServiceProvider;
import com.solsalor.sdk.billing.RequestExecutor;
import com.solsalor.sdk.billing.spi.impl.BillingProviderFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Entry point of the SDK: builds the billing service a game calls.
 */
public final class Flexion {

	/**
	 * Keeps a reference to each live service. It is guarded by its own lock because unregister
	 * runs outside the class lock.
	 */
	private static final Set services = new HashSet();

	private static final BillingServiceRegistry registry = new BillingServiceRegistry() {
		@Override
		public void unregister(Object service) {
			synchronized (services) {
				services.remove(service);
			}
		}
	};

	/**
	 * Read and set only inside createProvider, which is reached only from the two static
	 * synchronized methods, so the class lock guards it.
	 */
	private static boolean billingContextHandled;

	private Flexion() {
	}

	/**
	 * The service works on the process's client context, so that the activity a purchase sets is
	 * the one its purchase activity starts from; its provider is the one the server names first.
	 */
	public static synchronized FlexionBillingServiceAsync createBillingService(Context context) {
		ClientContext client = DefaultClientContext.create(context);
		return (FlexionBillingServiceAsync) register(new BillingServiceImpl(client, registry, new RequestExecutor(),
				createProvider(client)));
	}

	/**
	 * The blocking twin of {@link #createBillingService(Context)}, for a game that waits for its
	 * answers off the main thread.
	 */
	public static synchronized FlexionBillingServiceSync createBillingServiceSync(Context context) {
		ClientContext client = DefaultClientContext.create(context);
		return (FlexionBillingServiceSync) register(new BillingServiceSyncImpl(client, registry, new RequestExecutor(),
				createProvider(client)));
	}

	private static PriorityBillingServiceProvider createProvider(ClientContext client) {
		BillingContext billingContext = BillingContext.getInstance();
		// The first call in the process adds the context handler and the item-list and
		// purchase-ticket bindings. Later calls skip them even when their client context is new,
		// and every provider shares the one BillingContext cache.
		if (!billingContextHandled) {
			client.getEventDispatcher().addHandler(new BillingContextActionHandler(billingContext));
			client.getEventDispatcher().bindWithLoader(ClassKeys.CLASS_ITEM_LIST, ItemListMessage.class,
					new ItemListLoader(billingContext.getCache()));
			client.getEventDispatcher().bind(ClassKeys.CLASS_PURCHASE_TICKET, PurchaseTicketMessage.class);
			billingContextHandled = true;
		}
		FlowHost flowHost = client.getSunshineStore();
		// The same flow host goes into the SPI config, the factory and the provider, so all three
		// read one store.
		SpiConfiguration spiConfig = new SpiConfiguration(client.getServiceProvider(), flowHost);
		BillingProviderFactory factory = new BillingProviderFactory(client.getEventDispatcher(),
				spiConfig, billingContext.getSdkAvailabilityCache(),
				billingContext.getCache(), client.getBillingService(), flowHost);
		return new PriorityBillingServiceProvider(factory,
				new RequestClient(client.getEventService()),
				spiConfig, flowHost);
	}

	/**
	 * Returns its argument unchanged, so the create methods can record and return the service in
	 * one expression.
	 */
	private static Object register(Object service) {
		synchronized (services) {
			services.add(service);
		}
		return service;
	}

}
