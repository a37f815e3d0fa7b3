package com.solsalor.client.billing;

import android.content.Context;
import android.util.Log;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.transport.ActionClient;
import com.solsalor.shared.flow.setup.SetupFlow;
import com.solsalor.util.LogTag;

/**
 * The client's billing set-up: sends the set-up request of the managed providers to the server
 * through the client context's action client.
 */
public class BillingService implements BillingInitializer {

	private static final String TAG = LogTag.SDK.getTag(BillingService.class);

	private final Context context;

	public BillingService(Context context) {
		this.context = context;
	}

	@Override
	public void initialize(SetupFlow setupFlow) throws Exception {
		Log.d(TAG, "Setting billing up for " + context.getPackageName());
		DefaultClientContext.getInstance().getEventService().execute(setupFlow, ActionClient.DEFAULT_TIMEOUT);
	}

}
