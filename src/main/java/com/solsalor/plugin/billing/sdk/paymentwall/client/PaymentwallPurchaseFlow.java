/*
 * Runs the Paymentwall purchase. createPurchaseResult builds a signed CustomRequest from the
 * ticket id and product, and launch starts PaymentwallActivity with it. That activity relays the
 * request and returns the raw Paymentwall result code in an extra. parsePurchase reads that code
 * back: code 5 becomes an abort and code 2 becomes an error. Every other code is sent to the
 * server in a PurchaseStatusRequest, and null is returned.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.solsalor.api.common.client.Dumper;
import com.solsalor.plugin.billing.sdk.paymentwall.common.PaymentwallConstants;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.transport.ActionClient;
import com.solsalor.sdk.billing.CompleteItem;
import com.solsalor.sdk.billing.flow.server.request.PurchaseStatusRequest;
import com.solsalor.sdk.billing.spi.impl.AbstractPurchaseInitiator;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowContext;
import com.solsalor.shared.Constants;
import com.solsalor.shared.storage.data.DataScope;
import com.solsalor.spi.billing.common.client.BillingError;
import com.solsalor.spi.billing.common.client.BillingServiceProviderException;
import com.solsalor.spi.billing.shared.domain.Purchase;
import com.paymentwall.sdk.pwlocal.message.CustomRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Main Paymentwall purchase flow
 */
final class PaymentwallPurchaseFlow extends AbstractPurchaseInitiator
{
    private static final String TAG = PaymentwallPurchaseFlow.class.getSimpleName();

    /**
     * Number of micros (millionths) in one unit of a currency
     */
    public static final BigDecimal MICROS_PER_UNIT = BigDecimal.valueOf(1000000l);

    /**
     * Activity request code for receiving purchase task results
     */
    private static final int PURCHASE_REQUEST_CODE = 12345;

    /**
     * Supplies the keys, pingback URL and evaluation flag for each request built.
     */
    private final PaymentwallCredentials credentials;

    /**
     * Create a purchase flow with Paymentwall credentials
     * 
     * @param credentials the Paymentwall credentials
     */
    PaymentwallPurchaseFlow(final PaymentwallCredentials credentials)
    {
        this.credentials = credentials;
    }

    /**
     * Uses the sub type of the current purchase flow context as the purchase id, and sends the
     * result code as text under PURCHASE_RESULT_KEY.
     */
    private PurchaseStatusRequest buildServerRequest(final int purchaseResultCode)
    {
        final PurchaseFlowContext context = billingContext.getPurchaseFlowContextManager().getContext();

        final PurchaseStatusRequest serverRequest = new PurchaseStatusRequest();
        serverRequest.provider = PaymentwallConstants.PROVIDER_NAME;
        serverRequest.purchaseId = context.getSubType();
        serverRequest.parameters.put(PaymentwallConstants.PURCHASE_RESULT_KEY, String.valueOf(purchaseResultCode));

        return serverRequest;
    }

    private void confirmWithServer(final PurchaseStatusRequest serverRequest) throws BillingServiceProviderException
    {
        try
        {
            // Any exception from the call, including a timeout, is rethrown as a
            // BillingServiceProviderException of type ERROR that carries the original message.
            sdkContext.getEventService().execute(serverRequest, ActionClient.DEFAULT_TIMEOUT);
        }
        catch (Exception e)
        {
            final String message = "Failed to confirm 9Game purchase with Flexion server - Exception message: '"
                    + e.getMessage() + "'";
            final BillingError billingError = new BillingError(BillingError.ResponseType.ERROR, message);
            throw new BillingServiceProviderException(billingError);
        }
    }

    @Override
    public int getRequestCode()
    {
        return PURCHASE_REQUEST_CODE;
    }

    @Override
    public Purchase parsePurchase(Intent receivedIntent) throws BillingServiceProviderException
    {
        Dumper.dumpIntent(PaymentwallConstants.PROVIDER_NAME, receivedIntent);

        // retrieve wrapped result code; -1 if key was not found
        final int purchaseResultCode = receivedIntent.getIntExtra(
                PaymentwallActivity.RESULT_CODE_EXTRA,
                -1);

        // Errors and aborts are reported here; every other result is forwarded to the server.
        switch (purchaseResultCode) {
            // Code 5 is the code PaymentwallActivity maps to RESULT_CANCELED, reported here as an
            // abort.
            case 5:
                throw new BillingServiceProviderException(
                        new BillingError(BillingError.ResponseType.ABORT_DURING_PURCHASE_CALL)
                );
            case 2:
                // May be null if Paymentwall set no message; it is passed to BillingError.error as
                // is.
                String paymentwallMessage = receivedIntent.getStringExtra("sdk_error_message");
                throw new BillingServiceProviderException(BillingError.error(paymentwallMessage));
            default:
                // Reached for 1 and any other code, including -1 when the extra is missing.
                PurchaseStatusRequest serverRequest = buildServerRequest(purchaseResultCode);
                confirmWithServer(serverRequest);
                // No Purchase is built here; the result exists only in the request sent to the
                // server.
                return null;
        }
    }

    /**
     * The price is converted from micros to units at two decimals, rounding half up. For example,
     * 1990000 micros gives "1.99", 1234567 gives "1.23" and 2345000 gives "2.35". The ticket id
     * serves as both the external item id and the ticket id.
     */
    protected CustomRequest buildCustomRequest(int ticketId, CompleteItem product)
    {
        //
        // Calculate the full price for this order.
        //
        final String price = BigDecimal.valueOf(product.getPriceAmountMicros())
                .divide(MICROS_PER_UNIT, 2, RoundingMode.HALF_UP).toString();

        // The user id comes from local data in the default scope.
        final String pwUserId = sdkContext.getDataLocalManager()
                .get(Constants.USER_ID_KEY, DataScope.DEFAULT).getValue();

        // widget and ag_type are not set here, so they keep the builder defaults "m2_1" and
        // "fixed".
        CustomRequest customRequest =
                new CustomRequestBuilder(credentials.getSecretKey(), credentials.getProjectKey())
                        .setAgName(product.getItem().getTitle())
                        .setAgExternalId(String.valueOf(ticketId))
                        .setTicketId(ticketId)
                        .setUid(pwUserId)
                        .setAmount(price)
                        .setPingbackUrl(credentials.getPingbackUrl())
                        .setEvaluation(credentials.getEvaluationFlag())
                        .setCurrencyCode(product.getPriceCurrencyCode())
                        .buildRequest();

        Log.d(TAG, "CustomRequest to send: " + customRequest.toMap());
        return customRequest;
    }

    @Override
    protected Parcelable createPurchaseResult(int ticketId, CompleteItem product)
    {
        // The CustomRequest is the Parcelable that launch later receives.
        return buildCustomRequest(ticketId, product);
    }

    @Override
    public void launch(final Activity activity, final Parcelable intent)
    {
        // The cast holds because the Parcelable passed in is the one createPurchaseResult built.
        CustomRequest customRequest = (CustomRequest) intent;
        launchPaymentwall(activity, customRequest);
    }

    /**
     * Do the initial Paymentwall launch
     * 
     * @param intent the result of {@link #buildCustomRequest(int, CompleteItem)}
     */
    public void launchPaymentwall(final Activity activity, final CustomRequest intent)
    {
        // Targets the PaymentwallActivity wrapper, which passes the request on to PwLocalActivity
        // and maps its result codes. The request type is always "subscription".
        final Intent pwIntent = new Intent(DefaultClientContext.getInstance().getContext(), PaymentwallActivity.class);
        pwIntent.putExtra("custom_request_type", "subscription");
        pwIntent.putExtra("custom_request_map", intent);
        // Uses the same code as getRequestCode, so the activity result can be matched to this
        // flow.
        activity.startActivityForResult(pwIntent, PURCHASE_REQUEST_CODE);
    }
}
