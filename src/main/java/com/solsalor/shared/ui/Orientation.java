/*
 * Two constants naming portrait and landscape screen orientation.
 */
package com.solsalor.shared.ui;

/**
 * Screen orientation.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
