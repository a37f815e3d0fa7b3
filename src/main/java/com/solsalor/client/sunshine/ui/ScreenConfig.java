package com.solsalor.client.sunshine.ui;

/**
 * How a panel enters the screen.
 */
public enum ScreenConfig {
    SLIDE_IN_FROM_LEFT,
    SLIDE_IN_FROM_BOTTOM,
    SLIDE_IN_FROM_TOP
}
