/*
 * Stand-in for the store app's purchase screen (a host program). It takes no payment: it finishes
 * at once, cancelled.
 */
package com.solsalor.stub.store;

import android.app.Activity;
import android.os.Bundle;

public class StorePurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
