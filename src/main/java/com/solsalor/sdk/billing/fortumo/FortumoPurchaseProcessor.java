/*
 * Turns Fortumo payment outcomes into SDK purchases or errors, from two entry points: the activity
 * result and the payment broadcast. Both wrap the incoming Intent in FortumoPaymentData, reject
 * ticket ids of 0 or less, and branch on the billing status. Success and failure statuses are
 * reported to the server on a background thread by StatusUpdateRunnable, which reads the client
 * field and serialises sends on the shared LOCK. Pending and successful results need a purchase
 * flow context already started on the billing context.
 */
package com.solsalor.sdk.billing.fortumo;

import android.content.Intent;
import android.util.Log;

import com.solsalor.client.context.ClientContext;
import com.solsalor.sdk.billing.IBillingContext;
import com.solsalor.sdk.billing.flow.server.request.PurchaseStatusRequest;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContext;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.common.client.PurchaseFlowCallback;
import com.solsalor.spi.billing.common.client.UserCancelledException;
import com.solsalor.spi.billing.shared.domain.ItemType;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.solsalor.spi.billing.shared.domain.PurchaseState;

import java.util.Date;

import mp.PaymentResponse;

/**
 * Processes Fortumo purchase events.
 */
public class FortumoPurchaseProcessor {

	/**
	 * This is a static monitor, so status sends from every processor instance run one at a time.
	 */
	static final Object LOCK = new Object();

	private IBillingContext billingContext;

	/**
	 * The field is package-private so StatusUpdateRunnable can reach the event service. A
	 * setClient call changes which client a thread uses, as long as it happens before that thread
	 * runs.
	 */
	ClientContext client;
	
	public FortumoPurchaseProcessor(ClientContext client, IBillingContext billingContext) {
		this.client = client;
		this.billingContext = billingContext;
	}

	/**
	 * Processes the result of the purchase result activity.
	 * 
	 * @param responseIntent
	 *            the intent resulting from the purchase activity
	 * @param dp
	 *            the developer payload
	 * @param itemType
	 *            the item type
	 * @return the processed purchase
	 * @throws BillingServiceProviderException
	 *             if any error occurs during the processing
	 */
	public Purchase processPaymentResult(Intent responseIntent, String dp,
			ItemType itemType) throws BillingServiceProviderException {

		// Parsing goes through PaymentResponse, so the status and product name come from Fortumo's
		// parsed result of the activity.
		FortumoPaymentData paymentData = new FortumoPaymentData(
				new PaymentResponse(responseIntent), itemType, dp);
		logMessage("updatePaymentStatusOnResult() called !!");

		// This catches both the -1 left by an unparseable product name and any zero or negative
		// ticket id.
		if (paymentData.getPurchaseTicketId() <= 0) { // probably an invalid
														// request
			throw new BillingServiceProviderException(new BillingError(
					BillingError.ResponseType.REQUEST_FAILED, "Payment request failed"));
		}
		return processTicket(paymentData);
	}

	/**
	 * Processes the broadcast received after the Fortumo purchase result.
	 * 
	 * @param responseIntent
	 *            the intent resulting from a Fortumo notification
	 * @param itemType
	 *            the item type
	 */
	public void processBroadcastReceiver(Intent responseIntent, ItemType itemType) {

		FortumoPaymentData paymentData = new FortumoPaymentData(responseIntent, itemType, "NULL");
		Log.d(getClass().getSimpleName(), "Broadcast Receiver called!");
		// An invalid ticket is only logged and does not throw, because no caller waits on the
		// broadcast path.
		if (paymentData.getPurchaseTicketId() <= 0) {
			logMessage("updatePaymentStatusReceiver() : failed to retrieve purchaseTicketId");
		} else {
			handleBroadcastStatus(paymentData);
		}
	}

	public void setClient(ClientContext client) {
		this.client = client;
	}

	public void setBillingContext(IBillingContext billingContext) {
		this.billingContext = billingContext;
	}

	private Purchase processTicket(FortumoPaymentData paymentData)
			throws BillingServiceProviderException {

		logMessage("RESULT Purchase : ticket id "
				+ paymentData.getPurchaseTicketId() + " status "
				+ paymentData.getBillingStatus());

		Purchase purchase;

		// billing status: 0 cancelled, 1 pending, 2 success, 3 failed
		switch (paymentData.getBillingStatus()) {
		// handleCancelledPurchase always throws UserCancelledException, so this assignment never
		// completes.
		case 0:
			purchase = handleCancelledPurchase();
			break;

		// handlePendingPurchase returns null and delivers its result through the flow callback
		// instead.
		case 1:
			purchase = handlePendingPurchase(paymentData);
			break;

		case 2:
			purchase = handleSuccessfulPurchase(paymentData);
			break;

		// throwPaymentFailure always throws. Its Purchase return type lets it stand in an
		// assignment, so every branch assigns purchase as Java's definite-assignment rule
		// requires.
		case 3:
			purchase = throwPaymentFailure(BillingError.ResponseType.REQUEST_FAILED,
					"Payment request failed");
			break;

		// Any other status, e.g. 5, becomes an ERROR-type billing exception.
		default:
			purchase = throwPaymentFailure(BillingError.ResponseType.ERROR,
					"Unknown response from Fortumo");
		}
		return purchase;
	}

	private Purchase handlePendingPurchase(FortumoPaymentData paymentData)
			throws BillingServiceProviderException {
		logMessage("Processing FortumoActivity payment with fortumo status PENDING");

		PurchaseFlowContext purchaseFlowContext;
		try {
			// We expect that the purchase flow is already initiated and we have
			// the context here.
			purchaseFlowContext = billingContext
					.getPurchaseFlowContextManager().getContext();
		} catch (IllegalStateException e) {
			throw new BillingServiceProviderException(new BillingError(
					BillingError.ResponseType.REQUEST_FAILED, "Payment request failed"));
		}
		PurchaseFlowCallback callback = purchaseFlowContext.getCallback();
		String dp = purchaseFlowContext.getItemId();
		ItemType itemType = purchaseFlowContext.getItemType();

		// The server purchase is looked up by the flow's item id and type. Null reports an error,
		// PENDING reports pending, and any other state is delivered as success.
		Purchase purchaseFromServer = billingContext.getCache()
				.getPurchaseFromServer(dp, itemType);
		if (purchaseFromServer == null) {
			callback.onError(new BillingError(BillingError.ResponseType.ERROR,
					"Failed to process purchase (pending)!"));
		} else if (purchaseFromServer.getState() == PurchaseState.PENDING) {
			callback.onPending(purchaseFromServer);
		} else {
			callback.onSuccess(purchaseFromServer);
		}
		// the result is delivered through the callback
		return null;
	}


	/**
	 * The "ok" status is sent to the server before the flow context is read, so the server hears
	 * of the payment even when this method returns null.
	 */
	private Purchase handleSuccessfulPurchase(FortumoPaymentData paymentData) {
		logMessage("Processing FortumoActivity payment with fortumo status SUCCESS");

		sendPurchaseStatus(paymentData, "ok");

		String dp;
		try {
			dp = billingContext.getPurchaseFlowContextManager().getContext()
					.getItemId();
		} catch (IllegalStateException e) {
			// A missing flow context is only logged here, and the caller receives null instead of
			// an exception.
			Log.w(getClass().getSimpleName(), e.getMessage(), e);
			return null;
		}
		return createPurchase(paymentData, dp);
	}

	private void handleBroadcastStatus(FortumoPaymentData paymentData) {
		logMessage("RECEIVER Purchase : ticket id "
				+ paymentData.getPurchaseTicketId() + " status "
				+ paymentData.getBillingStatus());

		// Only status 2 ("ok") and status 3 ("failed") reach the server. Cancelled, pending and
		// unknown broadcasts are only logged.
		switch (paymentData.getBillingStatus()) {
		case 2:
			sendPurchaseStatus(paymentData, "ok");
			break;

		case 3:
			sendPurchaseStatus(paymentData, "failed");
			break;

		default:
			logMessage("Ignoring broadcast message : ticket id "
					+ paymentData.getPurchaseTicketId() + " status "
					+ paymentData.getBillingStatus());
		}
	}

	private void sendPurchaseStatus(FortumoPaymentData paymentData,
			String statusString) {

		PurchaseStatusRequest status = new PurchaseStatusRequest();
		// The server identifies the purchase by the Fortumo ticket id, written as a decimal
		// string.
		status.purchaseId = String.valueOf(paymentData.getPurchaseTicketId());
		status.provider = "fortumo";
		status.parameters.put("purchaseStatus", statusString);

		// Each send gets a new thread that is never joined, so the caller returns at once, and any
		// send failure is only logged inside the runnable.
		Runnable r = new StatusUpdateRunnable(this, status, statusString);
		new Thread(r).start();
	}

	private void logMessage(String message) {
		Log.d(getClass().getSimpleName(), message);
	}

	private Purchase handleCancelledPurchase() throws UserCancelledException {
		logMessage("FortumoActivity payment was cancelled");
		throw new UserCancelledException();
	}

	/**
	 * The ticket id string fills two constructor arguments. The purchase time is the current clock
	 * and the state is PURCHASED.
	 */
	private Purchase createPurchase(FortumoPaymentData paymentData, String dp) {
		String id = String.valueOf(paymentData.getPurchaseTicketId());
		Purchase purchase = new Purchase(paymentData.getItemType(), id, dp,
				new Date(System.currentTimeMillis()), PurchaseState.PURCHASED,
				paymentData.getDeveloperPayload(), id,
				"fortumo");

		return purchase;
	}

	/**
	 * This method always throws. Its return type exists only so calls can be used as values in
	 * processTicket.
	 */
	private Purchase throwPaymentFailure(BillingError.ResponseType type, String message)
			throws BillingServiceProviderException {
		logMessage("FortumoActivity payment failed. message: " + message);
		throw new BillingServiceProviderException(new BillingError(type,
				message));
	}
}
