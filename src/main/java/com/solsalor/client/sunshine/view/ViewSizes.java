package com.solsalor.client.sunshine.view;

import android.widget.LinearLayout;

/**
 * Sizes of the parts a screen builder stacks vertically: the layout params of one part.
 */
public class ViewSizes {

    /**
     * Takes the height left over by the other parts.
     */
    public static LinearLayout.LayoutParams fillParent() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
    }

    public static LinearLayout.LayoutParams wrapContent() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams fixed(int heightPixels) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPixels);
    }
}
