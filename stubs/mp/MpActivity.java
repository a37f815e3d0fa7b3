/*
 * Stand-in for Fortumo's mp.* SDK (no Maven coordinate): the payment screen. It takes no payment:
 * it finishes at once as cancelled, with the product name and the status "not sent".
 */
package mp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(PaymentRequest.EXTRA_PRODUCT_NAME, getIntent().getStringExtra(PaymentRequest.EXTRA_PRODUCT_NAME));
        result.putExtra(PaymentResponse.EXTRA_BILLING_STATUS, PaymentResponse.BILLING_STATUS_NOT_SENT);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
