package com.solsalor.plugin.billing.sdk.paymentwall.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solsalor.client.context.DefaultClientContext;
import com.paymentwall.sdk.pwlocal.message.CustomRequest;
import com.paymentwall.sdk.pwlocal.ui.PwLocalActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the Paymentwall PurchaseFlow Activity in order to allow us to
 * control the result codes returned from it.
 */
public class PaymentwallActivity extends Activity {
    private static final Map RESULT_CODES = new HashMap();

    static final int PAYMENTWALL_REQUEST_CODE = 32903;
    static final String RESULT_CODE_EXTRA = "paymentwallResultCode";

    // Transform Paymentwall result codes to this SDK's standard result codes.
    static {
        RESULT_CODES.put(Activity.RESULT_CANCELED, Activity.RESULT_CANCELED);
        RESULT_CODES.put(5, Activity.RESULT_CANCELED);
        RESULT_CODES.put(2, Activity.RESULT_OK);
        RESULT_CODES.put(1, Activity.RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // catch the result code from paymentwall; unmapped codes become RESULT_OK
        if (requestCode == PAYMENTWALL_REQUEST_CODE) {
            Integer newResultCode = (Integer) RESULT_CODES.get(resultCode);
            if (newResultCode == null) {
                newResultCode = Activity.RESULT_OK;
            }
            if (data == null) {
                data = new Intent();
            }
            // Cache the original result code in the intent
            data.putExtra(RESULT_CODE_EXTRA, resultCode);
            // Set the result according to our mapping table
            setResult(newResultCode, data);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent originalIntent = getIntent();

        String customRequestType = originalIntent.getStringExtra("custom_request_type");
        CustomRequest customRequest = originalIntent.getParcelableExtra("custom_request_map");
        Intent intent = new Intent(DefaultClientContext.getInstance().getContext(), PwLocalActivity.class);
        intent.putExtra("custom_request_type", customRequestType);
        intent.putExtra("custom_request_map", customRequest);
        startActivityForResult(intent, PAYMENTWALL_REQUEST_CODE);
    }


}
