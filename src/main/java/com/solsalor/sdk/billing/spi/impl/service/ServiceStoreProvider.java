/*
 * Binds to an external store service and sends billing calls to it once the binding exists. Each
 * store operation first calls ensureConnected, which starts a bind when needed and then polls
 * until StoreServiceConnection has set serviceInterface. The connection callback builds the
 * interface by reflection from serviceClassName and passes it to both purchaseFlow and the wrapped
 * provider. serviceInterface is written by that callback and read by the polling caller, and
 * dispose clears it so the next call binds again.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.spi.impl.DelegatingBillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProvider;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.store.client.StoreServiceConnector;
import com.solsalor.util.LogTag;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ServiceStoreProvider extends DelegatingBillingServiceProvider {

	/**
	 * With five retries of 200 ms, ensureConnected waits at most about one second for the
	 * interface.
	 */
	private static final long CONNECT_RETRY_DELAY_MS = 200;
	private static final int MAX_CONNECT_RETRIES = 5;
	
	final String tag = LogTag.SPI.getTag(this);
	
	protected IInterface serviceInterface;
	private ServiceConnection serviceConnection;
	private String packageName;
	private String serviceClassName;
	private boolean bindingRequested;
	/**
	 * Marks that one rebind after a failed stub lookup has already been tried, so a failing lookup
	 * cannot loop.
	 */
	private boolean rebound;
	protected PurchaseFlow purchaseFlow;
	private StoreServiceConnector storeServiceConnector;
	
	/**
	 * Create a billing service provider which starts and binds to an external service.
	 * @param purchaseServiceProvider the purchase service provider that will be used for operations
	 * @param intentProvider the provider to be used as the intent provider
	 * @param packageName the package name to bind to
	 * @param serviceClassName the class name to bind to
	 */
	public ServiceStoreProvider(PurchaseServiceProvider purchaseServiceProvider,
			PurchaseFlow intentProvider,
			StoreServiceConnector storeServiceConnector,
			String packageName,
			String serviceClassName) {
		super(purchaseServiceProvider);
		this.purchaseFlow = intentProvider;
		this.storeServiceConnector = storeServiceConnector;
		this.packageName = packageName;
		this.serviceClassName = serviceClassName;
	}
	
	/**
	 * Resolves the nested "$Stub" class of serviceClassName, the AIDL naming pattern, and calls
	 * its static asInterface; any failure is logged and returns null.
	 */
	private IInterface createServiceInterface(IBinder binder) {
		IInterface serviceInterface = null;
		try {
			String stubClassName = serviceClassName + "$Stub";			
			Class<?> serviceClass = Class.forName(stubClassName);
			Method asInterfaceMethod = serviceClass.getDeclaredMethod("asInterface", IBinder.class);		
			serviceInterface = (IInterface)asInterfaceMethod.invoke(null, binder);
		}
		catch (Exception e) {
			Log.e(tag, "Could not get service stub for: '" + serviceClassName + "'", e);
		}
		return serviceInterface;
	}
	
	private ServiceConnection createServiceConnection() {
		return new StoreServiceConnection(this);
	}
		
	private boolean isDisconnected() {
		return serviceInterface == null;
	}
	
	/**
	 * Polls at most MAX_CONNECT_RETRIES times; an interrupt restores the thread's interrupt flag
	 * and stops waiting early, leaving the caller to check the state.
	 */
	private void waitForConnection() {
		int tries = MAX_CONNECT_RETRIES;
		while (isDisconnected() && tries > 0) {
			try {
				Thread.sleep(CONNECT_RETRY_DELAY_MS);
				tries--;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
	
	void ensureConnected() throws BillingServiceProviderException {
		Log.d(tag, "Checking connection to store...");
		
		// Connects when no bind has been requested yet or no interface is present.
		if (!bindingRequested || isDisconnected()) {
			connect();
		}
		waitForConnection();
		
		// Still null after the wait means the bind failed or is slower than the poll window, and
		// the operation is refused with an exception.
		if (isDisconnected()) {
			Log.d(tag, "Connection could not be established");
			throw new BillingServiceProviderException(BillingError.error("Could not connect to service!"));
		}
		else {
			Log.d(tag, "Connected to store, proceeding with operation");
			
		}
	}
	
	@Override
	public void setSdkContext(ClientContext sdkContext) {
		super.setSdkContext(sdkContext);
		
		purchaseFlow.setSdkContext(sdkContext);
	}
	
	@Override
	public void accept(IBillingContext context) {
		super.accept(context);
		
		purchaseFlow.accept(context);
	}
	
	@Override
	public boolean connect() {
		Log.d(tag, "Connecting to store with package name '" + packageName);
		
		bindingRequested = true;
		// Each call releases the earlier connection, bound or still pending, and creates a new one.
		dispose();
		serviceConnection = createServiceConnection();
		// Returns only whether the bind request was accepted; the interface arrives later through
		// StoreServiceConnection.
		return storeServiceConnector.connect(sdkContext.getContext(), packageName, serviceConnection);
	}
	
	@Override
	public void consumePurchase(String purchaseToken) throws BillingServiceProviderException {

		ensureConnected();
		Log.d(tag, "Consuming purchase with token: '" + purchaseToken + "'");
		
		// provider is the wrapped PurchaseServiceProvider, which has received the interface in the
		// connection callback.
		this.provider.consumePurchase(purchaseToken);
	}
	
	@Override
	public void dispose() {
		// Unbinds whenever a bind was requested, with or without an interface, then clears both so
		// the next ensureConnected reconnects.
		if (serviceConnection != null) {
			sdkContext.getContext().unbindService(serviceConnection);
			serviceConnection = null;
			serviceInterface = null;
		}
	}
	
	@Override
	public Map getItemDetails(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		ensureConnected();
		Log.d(tag, "Getting item details from store [itemType: " + itemType + " ,itemIds: " + itemIds + "]");
		
		return this.provider.getItemDetails(itemType, itemIds);
	}

	@Override
	public Map getPurchases(ItemType itemType, List itemIds) throws BillingServiceProviderException {
		ensureConnected();
		Log.d(tag, "Getting purchases from store [itemType: " + itemType + " ,itemIds: " + itemIds + "]");
		
		return this.provider.getPurchases(itemType, itemIds);
	}
	
	@Override
	public BillingServiceProvider.BillingServiceProviderType getType() {
		// Always reports an external store, whatever the wrapped provider's type is.
		return BillingServiceProvider.BillingServiceProviderType.EXTERNAL_STORE;
	}
	
	@Override
	public Intent initiatePurchaseFlow(String itemId, ItemType itemType, String developerPayload, Map extraParams, PurchaseFlowCallback callback)
			throws BillingServiceProviderException {

		ensureConnected();
		Log.d(tag, "Getting purchase flow intent from store [itemType: " + itemType + " ,itemId: " + itemId + "]");
		
		// Purchase intents come from purchaseFlow, not from the wrapped provider.
		return purchaseFlow.initiatePurchaseFlow(itemId, itemType, developerPayload, extraParams, callback);
	}
	
	@Override
	public boolean isBillingSupported(ItemType itemType) throws BillingServiceProviderException {
		
		ensureConnected();
		return this.provider.isBillingSupported(itemType);
	}
	
	@Override
	public boolean isInstalled() {
		// Only checks that the package exists on the device; it does not bind or connect.
		PackageManager packageManager = sdkContext.getContext().getPackageManager();
		try {
			packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Log.d(tag, "Store with package name '" + packageName + "' is installed");
			
			return true;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.d(tag, "Store with package name '" + packageName + "' not found", e);

			return false;
		}
	}

	/**
	 * Receives binding callbacks and updates the enclosing provider's fields directly;
	 * storeProvider is used only to reach the wrapped provider.
	 */
	private class StoreServiceConnection implements ServiceConnection {
		
		private ServiceStoreProvider storeProvider;

		public StoreServiceConnection(ServiceStoreProvider storeProvider) {
			this.storeProvider = storeProvider;
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			Log.d(tag, "Store service connected");
			
			// The field is assigned before the null check, so a failed stub lookup leaves the
			// provider marked as disconnected.
			serviceInterface = createServiceInterface(binder);
			if (serviceInterface != null) {
				// Clears the retry flag after a success, so a later failed lookup again gets one
				// rebind.
				rebound = false;
				// The same interface also goes to the wrapped provider, which is cast to
				// PurchaseServiceProvider on the next line.
				purchaseFlow.setServiceInterface(serviceInterface);
				((PurchaseServiceProvider) storeProvider.provider).setService(serviceInterface);
				
				Log.d(tag, "Service interface for store was received");				
			}
			else {
				Log.w(tag, "Could not find service interface for store");
				// Rebind to the store once: a stub that cannot be resolved fails the same way again
				dispose();
				
				if (!rebound) {
					rebound = true;
					connect();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.w(tag, "Store service disconnected");
			
			// Releasing the binding clears the interface, so isDisconnected is true and the next
			// store call rebinds.
			dispose();
		}
	}
}
