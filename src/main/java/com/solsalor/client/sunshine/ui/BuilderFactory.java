/*
 * Declares three factory methods that each return a Builder, two of them seeded with one view or a
 * raw list of views plus LinearLayout params.
 */
package com.solsalor.client.sunshine.ui;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public interface BuilderFactory {
    public Builder newBuilder();

    public Builder newBuilderWithView(View view, LinearLayout.LayoutParams layoutParams);

    public Builder newBuilderWithViews(List views, LinearLayout.LayoutParams layoutParams);
}
