/*
 * Declares a chainable builder: every method except build returns a Builder, so views, text and
 * lists of views can be added in one expression before build yields a single View.
 */
package com.solsalor.client.sunshine.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public interface Builder {
    public Builder reset();

    public Builder addView(View view);

    public Builder addViewWithParams(View view, LinearLayout.LayoutParams layoutParams);

    public Builder addText(String text);

    public Builder addViews(List views, LinearLayout.LayoutParams layoutParams);

    public View build();
}
