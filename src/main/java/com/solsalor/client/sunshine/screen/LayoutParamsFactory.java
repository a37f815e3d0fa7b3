/*
 * Supplies a new layout params object on each call, filling the parent in both width and height.
 */
package com.solsalor.client.sunshine.screen;

import android.view.ViewGroup;

/**
 * Layout params the screens share.
 */
public class LayoutParamsFactory {

    public static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
