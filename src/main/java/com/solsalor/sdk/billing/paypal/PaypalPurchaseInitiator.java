/*
 * Drives a PayPal payment for one item. It turns a priced item into payment parameters, starts the
 * PayPal payment activity with a configuration built from server settings, and, when the activity
 * returns a confirmation, sends that confirmation as JSON to the server in a purchase status
 * request. configure must run before launch, because the PayPal configuration is read from the
 * stored map at launch time. Each failure is logged and becomes the same
 * BillingServiceProviderException through throwPurchaseError.
 */
package com.solsalor.sdk.billing.paypal;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.client.transport.ActionClient;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.flow.server.model.PurchaseAction;
import com.solsalor.sdk.billing.flow.server.request.PurchaseStatusRequest;
import com.solsalor.sdk.billing.paypal.constants.PaypalConstants;
import com.solsalor.sdk.billing.spi.impl.AbstractPurchaseInitiator;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContext;
import com.solsalor.shared.Action;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.util.StringUtil;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.Map;

import org.json.JSONException;

class PaypalPurchaseInitiator extends AbstractPurchaseInitiator {
	private static final String TAG = PaypalPurchaseInitiator.class.getName();

	/**
	 * Passed to startActivityForResult and reported by getRequestCode, so the caller can match the
	 * PayPal activity's result by this code.
	 */
	private static final int REQUEST_CODE = 999;

	/** PayPal's settings from the server, set when the provider is configured. */
	private Map configuration;

	void configure(Map configuration) {
		this.configuration = configuration;
	}

	/**
	 * Returns the string under key; a missing, empty or blank value is logged with the key name
	 * and ends in the generic purchase error.
	 */
	private String requireConfig(Map inConfiguration, String key) throws BillingServiceProviderException {

		String value = (String) inConfiguration.get(key);
		if (StringUtil.isBlank(value)) {
			Log.e(TAG, "Paypal cannot be configured without '" + key + "' property");

			throwPurchaseError();
		}

		return value;
	}

	/**
	 * Sends the request with the client's default timeout; any exception from the event service is
	 * logged and rethrown as the generic purchase error, so callers see only
	 * BillingServiceProviderException.
	 */
	private void confirmWithServer(PurchaseStatusRequest request) throws BillingServiceProviderException {

		try {
			sdkContext.getEventService().execute(request, ActionClient.DEFAULT_TIMEOUT);
		}
		catch (Exception e) {
			Log.e(TAG, "Failed to confirm paypal purchase with flexion server!", e);

			throwPurchaseError();
		}
	}

	private void handleConfirmation(PaymentConfirmation confirmation)
			throws BillingServiceProviderException, JSONException {
		// The purchase id sent to the server is the subtype of the current purchase flow context.
		PurchaseFlowContext purchaseFlowContext = billingContext.getPurchaseFlowContextManager().getContext();

		PurchaseStatusRequest request = new PurchaseStatusRequest();
		request.provider = PaypalConstants.PROVIDER_NAME;
		request.purchaseId = purchaseFlowContext.getSubType();

		String paymentJson = confirmationToJson(confirmation);
		request.parameters.put(PaypalConstants.PAYMENT_JSON_KEY, paymentJson);

		Log.d(TAG, "PayPal purchase completed: " + paymentJson);

		confirmWithServer(request);
	}

	private boolean isCreditCardEnabled(Map configuration) {

		String enableCreditCard = (String) configuration.get(PaypalConstants.ENABLE_CREDIT_CARD_CONFIG_KEY);

		// Only the text true in any letter case turns cards on, e.g. TRUE does, while yes or a
		// missing key leaves them off.
		return ((enableCreditCard != null) && "true".equalsIgnoreCase(enableCreditCard));
	}

	private String confirmationToJson(PaymentConfirmation confirmation) throws BillingServiceProviderException {

		try {
			// Serializes with an indent of four spaces per level.
			return confirmation.toJSONObject().toString(4);
		}
		catch (JSONException e) {
			Log.e(TAG, "Falied to parse paypal payment confirmation!", e);

			throwPurchaseError();
		}

		// Never reached, since throwPurchaseError always throws; it only satisfies Java's rule
		// that the method must return a value.
		return null;
	}

	private PayPalConfiguration buildConfiguration() throws BillingServiceProviderException {

		Map sdkConfiguration = configuration;

		// Environment and client id are both required, so a blank value stops the launch before
		// any activity starts.
		String environment = requireConfig(sdkConfiguration, PaypalConstants.ENVIRONMENT_CONFIG_KEY);
		String clientId = requireConfig(sdkConfiguration, PaypalConstants.CLIENT_ID_CONFIG_KEY);
		boolean acceptCreditCards = isCreditCardEnabled(sdkConfiguration);

		PayPalConfiguration configuration = new PayPalConfiguration().environment(environment).clientId(clientId)
				.acceptCreditCards(acceptCreditCards);

		return configuration;
	}

	/**
	 * Always throws; the message is the same for every failure, and the detail goes only to the
	 * log.
	 */
	private void throwPurchaseError() throws BillingServiceProviderException {

		BillingError billingError = new BillingError(BillingError.ResponseType.ERROR, "Failed to process paypal purchase!");

		throw new BillingServiceProviderException(billingError);
	}

	@Override
	protected final Action createPurchaseAction(int inItemVarId, int transactionId, String inDevPayload) {

		PurchaseAction action = new PurchaseAction();
		action.provider = PaypalConstants.PROVIDER_NAME;
		action.developerPayload = inDevPayload;
		action.itemVarId = inItemVarId;

		return action;
	}

	@Override
	protected Parcelable createPurchaseResult(int purchaseTicketId, CompleteItem billingItem) {

		return buildPurchaseParams(purchaseTicketId, billingItem);
	}

	/**
	 * Captures the ticket id, title, price and currency of the item in a parcelable object that
	 * launch later unpacks.
	 */
	protected PaypalPurchaseParams buildPurchaseParams(int purchaseTicketId, CompleteItem billingItem) {

		return new PaypalPurchaseParams(purchaseTicketId, billingItem);
	}

	@Override
	public Purchase parsePurchase(Intent data) throws BillingServiceProviderException {

		// Returns null in every case: a confirmation, when present, is only reported to the
		// server, and an intent without one is ignored.
		PaymentConfirmation confirmation = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
		if (confirmation != null) {
			try {
				handleConfirmation(confirmation);
			}
			catch (JSONException e) {
				Log.e(TAG, "Failed to parse paypal purchase (JSON): ", e);

				throwPurchaseError();
			}
		}

		return null;
	}

	@Override
	public void launch(Activity activity, Parcelable result) throws BillingServiceProviderException {

		// The result must be the PaypalPurchaseParams made by createPurchaseResult; any other type
		// fails this cast.
		launchPaymentActivity(activity, (PaypalPurchaseParams) result);
	}

	public void launchPaymentActivity(Activity activity, PaypalPurchaseParams params)
			throws BillingServiceProviderException {

		// creating paypal payment
		Intent intent = new Intent(activity, PaymentActivity.class);
		// The configuration is built on each launch, so the most recently configured map is used.
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, buildConfiguration());
		intent.putExtra(PaymentActivity.EXTRA_PAYMENT, params.toPaypalPayment());
		activity.startActivityForResult(intent, getRequestCode());
	}

	@Override
	public int getRequestCode() {

		return REQUEST_CODE;
	}
}
