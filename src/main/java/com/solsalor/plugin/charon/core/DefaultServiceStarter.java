/*
 * Starts and stops Android services for the intents it receives, using the Context held by the
 * ActivityContext given to the constructor. A null intent is only logged and skipped; for an
 * explicit intent, the component's class name is logged before the call.
 */
package com.solsalor.plugin.charon.core;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.solsalor.client.context.ActivityContext;

public class DefaultServiceStarter implements IntentHandler {

	private final ActivityContext context;

	public DefaultServiceStarter(ActivityContext context) {
		super();
		this.context = context;
	}

	@Override
	public void startIntent(Intent intent) {
		if (intent == null) {
			Log.w(getClass().getSimpleName(), "intent is null, no service to start!");
		} else {
			ComponentName componentName = intent.getComponent();
			if (componentName != null) {
				Log.d(getClass().getSimpleName(), "startService() was called for " + componentName.getClassName());
			}
			// Intents without a component are still passed to startService; only the debug log
			// line is skipped.
			context.getContext().startService(intent);
		}
	}

	@Override
	public void stopIntent(Intent intent) {
		if (intent == null) {
			Log.w(getClass().getSimpleName(), "intent is null, no service to start!");
		} else {
			ComponentName componentName = intent.getComponent();
			if (componentName != null) {
				Log.d(getClass().getSimpleName(), "stopService() was called for " + componentName.getClassName());
			}
			context.getContext().stopService(intent);
		}
	}

}
