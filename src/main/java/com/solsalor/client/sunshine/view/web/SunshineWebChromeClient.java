package com.solsalor.client.sunshine.view.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Redraws the view on each progress step, so its loading bar follows the load.
 */
public class SunshineWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        view.invalidate();
    }
}
