/*
 * Stand-in for Paymentwall's pwlocal SDK (not on Maven Central): the payment screen. It takes no
 * payment: it finishes at once as cancelled by the user (result code 5, with a result Intent).
 */
package com.paymentwall.sdk.pwlocal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PwLocalActivity extends Activity {

    /** The result code of a payment the user cancelled. */
    public static final int RESULT_CANCELLED = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELLED, new Intent());
        finish();
    }
}
