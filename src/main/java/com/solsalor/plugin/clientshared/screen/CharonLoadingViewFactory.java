package com.solsalor.plugin.clientshared.screen;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.screen.LayoutParamsFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.plugin.clientshared.ColorKeys;
import com.solsalor.plugin.clientshared.ImageKeys;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

import java.io.ByteArrayInputStream;

/**
 * View factory for the Charon loading screen.
 */
public class CharonLoadingViewFactory implements ViewFactory {

    /**
     * Adds the loading indicator to the view.
     * 
     * @param activity the activity
     * @param clientEnvironment the client environment
     * @param loadingIndicatorColor the loading indicator color
     * @param containerView the container view
     */
    private void addLoadingSpinner(Activity activity, ClientEnvironment clientEnvironment, int loadingIndicatorColor, RelativeLayout containerView) {
        ProgressBar spinner = new ProgressBar(activity);
        // MULTIPLY blends each pixel of the spinner drawable with the skin color, so the spinner
        // takes that color.
        spinner.getIndeterminateDrawable().setColorFilter(loadingIndicatorColor, PorterDuff.Mode.MULTIPLY);
        // The spinner is a fixed 20 dp square, converted to pixels by the client environment.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(clientEnvironment.dpToPx(20.0F), clientEnvironment.dpToPx(20.0F));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        containerView.addView(spinner, lp);
    }

    @Override
    public View createView(
    		Activity activity,
    		ModuleContext currentModel,
            SunshineSession settings,
            ClientEnvironment clientEnvironment, Object... args) {

        Skin skin = currentModel.getSkin();
        // The loading background color is read here but used only on the plain-color branch below.
        int loadingIndicatorColor = skin.getColor(ColorKeys.CHARON_LOADING_SCREEN_FG);
        int loadingScreenBgColor = skin.getColor(ColorKeys.CHARON_LOADING_SCREEN_BG);
        Image backgroundImage = skin.getImage(ImageKeys.CHARON_CUSTOM_BACKGROUND_IMAGE);
        RelativeLayout rootView = new RelativeLayout(activity);

        // This is an identity check: only the Image.EMPTY constant counts as no image. Any other
        // Image, even one with no data, takes the image branch.
        if (backgroundImage == Image.EMPTY) {
            rootView.setBackgroundColor(loadingScreenBgColor);
            addLoadingSpinner(activity, clientEnvironment, loadingIndicatorColor, rootView);
        } else {
            // the spinner sits on a colored overlay above the background image
            RelativeLayout overlay = new RelativeLayout(activity);
            overlay.setBackgroundColor(skin.getColor(ColorKeys.CHARON_CUSTOM_BACKGROUND_OVERLAY));
            addLoadingSpinner(activity, clientEnvironment, loadingIndicatorColor, overlay);
            // The image bytes are decoded into a bitmap drawable that fills the root view's
            // background.
            rootView.setBackgroundDrawable(new BitmapDrawable(new ByteArrayInputStream(backgroundImage.getBytes())));
            // Added as the root's only child with match-parent size, so the overlay covers the
            // whole image. The spinner inside it stays centered on top.
            rootView.addView(overlay, LayoutParamsFactory.matchParent());
        }

        return rootView;
    }

    @Override
    public ScreenReference getScreenReference() {
        return ClientSharedScreenKey.CHARON_LOADING_SCREEN;
    }

}
