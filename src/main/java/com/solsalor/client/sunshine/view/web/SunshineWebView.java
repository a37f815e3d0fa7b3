package com.solsalor.client.sunshine.view.web;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.webkit.WebView;

/**
 * Web view that draws a loading bar in the given colour along its top edge until the page has
 * loaded.
 */
public class SunshineWebView extends WebView {

    private final Paint loadingPaint = new Paint();

    public SunshineWebView(Activity activity, int loadingColor) {
        super(activity);
        loadingPaint.setColor(loadingColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        if (progress < 100) {
            canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth() * progress / 100.0F,
                    getScrollY() + getHeight() / 100.0F + 2, loadingPaint);
        }
    }
}
