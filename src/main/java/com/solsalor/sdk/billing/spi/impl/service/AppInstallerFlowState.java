/*
 * Keeps the state of an "app-installer" flow started before a purchase launch. When the flow
 * finishes, it makes sure a store connection exists and then launches the purchase through the
 * owner's delegate. When the flow is interrupted or destroyed, or the connect or launch fails, it
 * calls replaceActivity to make the previous activity current again.
 */
package com.solsalor.sdk.billing.spi.impl.service;

import android.app.Activity;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.sunshine.flow.FlowState;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;

class AppInstallerFlowState implements FlowState {
		
		final Activity previousActivity;
		final Activity activity;
		final Parcelable purchaseParams;
		final PurchaseActivityDecorator owner;

		AppInstallerFlowState(PurchaseActivityDecorator owner, Activity activity, Parcelable purhaseFlowParams, Activity previousActivity) {
			this.owner = owner;
			this.activity = activity;
			this.purchaseParams = purhaseFlowParams;
			this.previousActivity = previousActivity;
		}

		@Override
		public void onFlowFinished() {
			// A null interface means the owner has not received a store binding yet, so it
			// connects first.
			if(owner.serviceInterface == null) {
				try {
					owner.storeService.ensureConnected();
					// Re-enters this method to check owner.serviceInterface again; while it is
					// still null, it connects again.
					onFlowFinished();
				} catch (BillingServiceProviderException e) {
					Log.e(PurchaseActivityDecorator.TAG, "failed to get store connection", e);
					// ensureConnected throws when no interface appears within its polling window.
					owner.replaceActivity(previousActivity);
				}
			} else {
				try {
					owner.delegate.launch(activity,purchaseParams);
				} catch (Exception e) {
					Log.e(PurchaseActivityDecorator.TAG, "failed to launch purchase flow", e);
					owner.replaceActivity(previousActivity);
				}
			}
		}

		@Override
		public void onFlowInterrupted() {
			owner.replaceActivity(previousActivity);
		}

		@Override
		public void onFlowDestroyed() {
			owner.replaceActivity(previousActivity);
		}
		
	}
