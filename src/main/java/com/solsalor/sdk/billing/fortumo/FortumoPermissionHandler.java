/*
 * Acts as the permission callback that starts a Fortumo payment once the SMS, network and
 * phone-state permission results arrive. If any result is not granted, it cancels and finishes the
 * host activity. Otherwise it builds a PaymentRequest from the stored FortumoPurchaseParams, using
 * the ticket id as the product name so the response can be matched back. It then makes sure
 * payment broadcasts are enabled and launches the Fortumo activity for a result. The two static
 * lists give the permissions to request and a matching result set in which every permission is
 * granted.
 */
package com.solsalor.sdk.billing.fortumo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;
import com.solsalor.util.PriceStripper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mp.MpUtils;
import mp.PaymentRequest;

/**
 * Is a call back which is notified when the SMS and phone permissions are granted or not.
 * Then it actually starts the purchase flow - to open Fortumo activity (PaymentRequest).
 */
class FortumoPermissionHandler implements OnPermissionResponse {

	private static final String PERMISSION_PREFIX = "android.permission.";
	private static final String PERMISSION_SEND_SMS = PERMISSION_PREFIX + "SEND_SMS";
	private static final String PERMISSION_RECEIVE_SMS = PERMISSION_PREFIX + "RECEIVE_SMS";
	private static final String PERMISSION_ACCESS_NETWORK_STATE = PERMISSION_PREFIX + "ACCESS_NETWORK_STATE";
	private static final String PERMISSION_READ_PHONE_STATE = PERMISSION_PREFIX + "READ_PHONE_STATE";
	private final Activity activity;
	private final FortumoPurchaseParams purchaseParams;

	FortumoPermissionHandler(Activity activity, FortumoPurchaseParams params) {
		this.activity = activity;
		purchaseParams = params;
	}

	/**
	 * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
	 */
	static List getRequiredPermissions() {
		String[] permissions = {
			PERMISSION_SEND_SMS,
			PERMISSION_RECEIVE_SMS,
			PERMISSION_ACCESS_NETWORK_STATE,
			PERMISSION_READ_PHONE_STATE
		};
		return Arrays.asList(permissions);
	}

	private void startPaymentRequest(Activity activity, PaymentRequest paymentRequest) {
		// Broadcast delivery is switched on before the activity starts, and only when it is not
		// already enabled.
		ensurePaymentBroadcastEnabled(activity.getApplicationContext());
		// The result comes back to the host activity under
		// FortumoPurchaseInitiator.PERMISSION_REQUEST_CODE, so the result handling must check for
		// that code.
		activity.startActivityForResult(
				       paymentRequest.toIntent(activity),
				       FortumoPurchaseInitiator.PERMISSION_REQUEST_CODE
                                       );
	}

	private void ensurePaymentBroadcastEnabled(Context context) {
		if (!MpUtils.isPaymentBroadcastEnabled(context)) {
			// The permission name is built from the app's package, e.g. "com.example.app" gives
			// "com.example.app.PAYMENT_BROADCAST_PERMISSION".
			MpUtils.enablePaymentBroadcast(context, context.getPackageName() + ".PAYMENT_BROADCAST_PERMISSION");
		}
	}
        
	/**
	 * Lists the same four permissions in the same order as getRequiredPermissions, each marked as
	 * granted.
	 */
	static List getPermissionResults() {
		PermissionResult[] results = {
			new PermissionResult(PERMISSION_SEND_SMS, true), 
			new PermissionResult(PERMISSION_RECEIVE_SMS, true),
			new PermissionResult(PERMISSION_ACCESS_NETWORK_STATE, true),
			new PermissionResult(PERMISSION_READ_PHONE_STATE, true)};
		return Arrays.asList(results);
	}

	@Override
	public void onPermissionResponse(int requestCode, List results) {
		// A null or empty results list skips the check and goes straight on to start the payment.
		if (results != null) {
			for (Iterator iterator = results.iterator(); iterator.hasNext();) {
				PermissionResult permissionResult = (PermissionResult) iterator.next();
				// The first denied permission ends the method, so later results are not inspected
				// and no payment starts.
				if (!permissionResult.isGranted()) {

					activity.setResult(Activity.RESULT_CANCELED);
					activity.finish();
					return;
				}
			}
		}
		// move on and start fortumo
		PaymentRequest.PaymentRequestBuilder builder = new PaymentRequest.PaymentRequestBuilder();
		builder.setService(
                                   purchaseParams.getServiceId(),
                                   purchaseParams.getServiceSecret()
                                   );
		builder.setDisplayString(purchaseParams.getTitle());
		Log.d(getClass().getSimpleName(), "FortumoPurchaseParams: " + purchaseParams);
		// The ticket id is sent as a decimal string, which FortumoPaymentData parses back to an
		// int from the response.
		builder.setProductName(String.valueOf(purchaseParams.getPuchaseTicketId()));
		builder.setType(0);

		// The price string from the params is turned into a double amount by PriceStripper before
		// it is handed to the builder.
		double price = PriceStripper.getPriceFromString(purchaseParams.getPrice());
		builder.setPriceAmount(price);
		builder.setPriceCurrency(purchaseParams.getCurrency());
		startPaymentRequest(activity, builder.build());
	}
}
