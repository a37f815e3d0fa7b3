package com.solsalor.spi.billing.store.client;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Binds the store's billing service; the implementation is named by the provider configuration.
 */
public interface StoreServiceConnector {

	/**
	 * @return whether the bind was started
	 */
	boolean connect(Context context, String packageName, ServiceConnection connection);

}
