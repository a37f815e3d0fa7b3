package com.solsalor.client.sunshine;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message as a toast; run it on the UI thread.
 */
public class ShowMessageRunnable implements Runnable {

    private final Activity activity;
    private final String text;

    public ShowMessageRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
