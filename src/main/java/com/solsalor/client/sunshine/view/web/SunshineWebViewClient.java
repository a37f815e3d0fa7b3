package com.solsalor.client.sunshine.view.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsalor.util.LogTag;

/**
 * Loads web pages in the view itself; any other link (a store, mail or app link) is handed to the
 * activity that handles it.
 */
public class SunshineWebViewClient extends WebViewClient {

    private final static String TAG = LogTag.COMMON.getTag(SunshineWebViewClient.class);

    private final Activity activity;

    public SunshineWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity for " + url);
        }
        return true;
    }
}
