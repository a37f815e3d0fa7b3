/*
 * Builds one list row as a RelativeLayout from an ItemDisplay. It places an optional image at the
 * left, the main text next to it, and an optional side text aligned to the right edge. Sizes are
 * converted through ClientEnvironment, and the text and background colours are fixed at
 * construction for every row this instance creates.
 */
package com.solsalor.client.sunshine.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.shared.sunshine.ui.Image;

import java.io.ByteArrayInputStream;

public class ItemRowView {

    /**
     * Used as the image view's id so the main label can be placed RIGHT_OF it; RelativeLayout
     * rules resolve ids among siblings, so every row can reuse the same value.
     */
    private static int ID_IMAGE = 10000;

    private final Context context;
    private final ClientEnvironment environment;
    private final int textColor;
    private final int backgroundColor;

    public ItemRowView(Context context, ClientEnvironment environment, int textColor, int backgroundColor) {
        this.context = context;
        this.environment = environment;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Treats null and the shared Image.EMPTY instance as no image; the comparison is by reference,
     * so any other Image object counts as present.
     */
    private boolean hasImage(Image image) {
        return image != null && image != Image.EMPTY;
    }

    public View createRow(ItemDisplay itemRow) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // AbsListView.LayoutParams are used because the row is meant to be a child of a list view;
        // the height grows with content above a minimum of 10 vertical units.
        relativeLayout.setMinimumHeight(environment.toVerticalPixels(10.0F));
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        relativeLayout.setPadding(environment.toPixels(5.0F), 0, environment.toPixels(5.0F), 0);
        relativeLayout.setBackgroundColor(backgroundColor);

        ImageView imageView = null;

        final Image image = itemRow.getImage();
        if (hasImage(image)) {
            imageView = new ImageView(context);
            imageView.setId(ID_IMAGE);
            // Decodes the raw image bytes into a bitmap drawable.
            imageView.setImageDrawable(new BitmapDrawable(new ByteArrayInputStream(image.getBytes())));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            // Tints the image with the text colour so the icon matches the labels.
            imageView.setColorFilter(textColor);
            // The image is a square of 10 by 10 units, centred vertically in the row.
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(environment.toPixels(10.0F), environment.toPixels(10.0F));
            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            relativeLayout.addView(imageView, imageLayoutParams);
        }

        String text = itemRow.getText();

        TextView leftLabel = new TextView(context);
        leftLabel.setTextColor(textColor);
        leftLabel.setText(text);
        leftLabel.setTextSize(18);
        leftLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // When this branch runs, imageView is non-null because the same hasImage check created it
        // above; the label gets 5 units of left padding to separate it from the image.
        if (hasImage(image)) {
            leftLabel.setPadding(environment.toPixels(5.0F), 0, 0, 0);
            leftLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        relativeLayout.addView(leftLabel, leftLayoutParams);

        String sideText = itemRow.getSideText();
        // Only null skips the side label; an empty string still adds an empty TextView.
        if (sideText != null) {
            TextView rightLabel = new TextView(context);
            rightLabel.setTextColor(textColor);
            rightLabel.setText(sideText);
            rightLabel.setTextSize(18);
            rightLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeLayout.addView(rightLabel, rightLayoutParams);
        }

        return relativeLayout;
    }


}
