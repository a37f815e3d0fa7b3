package com.solsalor.client.environment;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen a view is built for. Screens give widths in percent of the screen width,
 * heights in percent of the screen height, and fixed sizes in dp.
 */
public class ClientEnvironment {

    private final DisplayMetrics metrics;

    public ClientEnvironment(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    /**
     * @return the given percent of the screen width, in pixels
     */
    public int toPixels(float percent) {
        return Math.round(metrics.widthPixels * percent / 100.0F);
    }

    /**
     * @return the given percent of the screen height, in pixels
     */
    public int toVerticalPixels(float percent) {
        return Math.round(metrics.heightPixels * percent / 100.0F);
    }

    public int scaleX(int percent) {
        return toPixels(percent);
    }

    public int scaleY(int percent) {
        return toVerticalPixels(percent);
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }
}
