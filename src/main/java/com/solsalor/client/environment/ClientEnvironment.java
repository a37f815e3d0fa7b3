package com.solsalor.client.environment;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen a view is built for. Screens give widths in percent of the screen width,
 * heights in percent of the screen height, scaled units (a fixed share of the screen width, in
 * both directions), and fixed sizes in dp.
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

    /** A screen's body keeps this percent of the screen width free on each side. */
    public static final int BODY_PADDING_PERCENT = 5;

    /**
     * Scaled units: the widest row of the screens, the info screen's user-ID row (padding 5 +
     * label 35 + id 60 + button 15 + padding 5 = 120 units), fills a screen's body. Rounded down,
     * so that the units of a row never add up to more than the body.
     */
    private static final int UNITS_ACROSS = 120;

    public int scaleX(int units) {
        return metrics.widthPixels * units * (100 - 2 * BODY_PADDING_PERCENT) / (100 * UNITS_ACROSS);
    }

    public int scaleY(int units) {
        return scaleX(units);
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }
}
