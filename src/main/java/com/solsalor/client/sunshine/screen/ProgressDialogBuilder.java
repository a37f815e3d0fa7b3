/*
 * Builds the progress view in steps: a full-screen RelativeLayout holding a horizontal box. The
 * constructor sets up both layouts, and each with-step adds a colour or a child. Children appear
 * left to right in the order their methods are called, and any step left out is simply absent.
 * build places the box in the middle of the screen and returns the screen.
 */
package com.solsalor.client.sunshine.screen;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.plugin.clientshared.ColorKeys;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Builds the progress dialog: a box centred on the screen with a spinner and the skin's
 * "progressDialogMessage" text.
 */
public class ProgressDialogBuilder {

    private final Activity activity;
    private final Skin skin;
    private final ClientEnvironment environment;
    private final RelativeLayout screen;
    private final LinearLayout dialog;

    private ProgressDialogBuilder(Activity activity, Skin skin, ClientEnvironment environment) {
        this.activity = activity;
        this.skin = skin;
        this.environment = environment;
        screen = new RelativeLayout(activity);
        dialog = new LinearLayout(activity);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setGravity(Gravity.CENTER_VERTICAL);
        // The box gets 16 dp of padding on every side, converted with environment.dpToPx, so its
        // spacing keeps its size across screen densities.
        dialog.setPadding(environment.dpToPx(16.0F), environment.dpToPx(16.0F), environment.dpToPx(16.0F), environment.dpToPx(16.0F));
    }

    public static ProgressDialogBuilder create(Activity activity, Skin skin, ClientEnvironment environment) {
        return new ProgressDialogBuilder(activity, skin, environment);
    }

    public ProgressDialogBuilder withScreenBackground() {
        screen.setBackgroundColor(skin.getColor(ColorKeys.PROGRESS_DIALOG_SCREEN_BACKGROUND));
        return this;
    }

    public ProgressDialogBuilder withDialogBackground() {
        dialog.setBackgroundColor(skin.getColor(ColorKeys.PROGRESS_DIALOG_BACKGROUND));
        return this;
    }

    public ProgressDialogBuilder withSpinner() {
        ProgressBar spinner = new ProgressBar(activity);
        // MULTIPLY tints the spinner's indeterminate drawable with the foreground colour, the same
        // colour the message text uses.
        spinner.getIndeterminateDrawable().setColorFilter(skin.getColor(ColorKeys.PROGRESS_DIALOG_FOREGROUND), PorterDuff.Mode.MULTIPLY);
        // The spinner is fixed at 32 dp square inside the box.
        dialog.addView(spinner, new LinearLayout.LayoutParams(environment.dpToPx(32.0F), environment.dpToPx(32.0F)));
        return this;
    }

    public ProgressDialogBuilder withMessage() {
        TextView message = new TextView(activity);
        message.setText(skin.getString("progressDialogMessage"));
        message.setTextColor(skin.getColor(ColorKeys.PROGRESS_DIALOG_FOREGROUND));
        message.setTextSize(18);
        // Padding on the left only, to keep a 16 dp gap from the spinner when withSpinner ran
        // first.
        message.setPadding(environment.dpToPx(16.0F), 0, 0, 0);
        dialog.addView(message);
        return this;
    }

    public View build() {
        RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the wrap-sized box both ways. build adds the box to the screen
        // each time it is called, so a second call would add a view that already has a parent,
        // which Android rejects with IllegalStateException.
        centre.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        screen.addView(dialog, centre);
        return screen;
    }
}
