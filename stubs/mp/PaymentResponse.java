/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the result of a payment screen. The stand-in
 * screen never bills, so the status is never billed (2) nor pending (1): cancelled (0) unless the
 * Intent says failed (3).
 */
package mp;

import android.content.Intent;

public final class PaymentResponse {

    public static final int BILLING_STATUS_NOT_SENT = 0;
    public static final int BILLING_STATUS_FAILED = 3;
    static final String EXTRA_BILLING_STATUS = "billing_status";

    private final String productName;
    private final int billingStatus;

    public PaymentResponse(Intent intent) {
        productName = intent == null ? null : intent.getStringExtra(PaymentRequest.EXTRA_PRODUCT_NAME);
        int status = intent == null ? BILLING_STATUS_NOT_SENT
                : intent.getIntExtra(EXTRA_BILLING_STATUS, BILLING_STATUS_NOT_SENT);
        billingStatus = status == BILLING_STATUS_FAILED ? BILLING_STATUS_FAILED : BILLING_STATUS_NOT_SENT;
    }

    public String getProductName() {
        return productName;
    }

    public int getBillingStatus() {
        return billingStatus;
    }
}
