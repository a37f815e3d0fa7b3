/*
 * Every panel change is pushed onto the UI thread with runOnUiThread and replaces the activity's
 * whole content view. Both session variants go through show, which builds the view from the
 * factory with a fresh ClientEnvironment. Only when a config is given does show start the slide
 * built by slide. loadPanel skips the factory and shows a plain coloured view.
 */
package com.solsalor.client.sunshine.panel;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.clientshared.ColorKeys;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Shows panels as the activity's content, on the UI thread; a {@link ScreenConfig} slides the
 * panel in.
 */
public class PanelLoaderImpl implements PanelLoader {

    private static final long SLIDE_MILLIS = 300L;

    private void show(final Activity activity, final ScreenConfig config, final ViewFactory viewFactory,
            final SunshineSession session, final ModuleContext module, final Object... extras) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                View view = viewFactory.createView(activity, module, session, new ClientEnvironment(activity), extras);
                activity.setContentView(view);
                if (config != null) {
                    view.startAnimation(slide(config));
                }
            }
        });
    }

    /**
     * The start offset is a fraction of the parent's size and it always ends at 0.
     * SLIDE_IN_FROM_LEFT starts one parent width to the left, so on a 1080 px wide parent it
     * starts at x = -1080. SLIDE_IN_FROM_BOTTOM starts one parent height below, and every other
     * config starts one height above. Each slide lasts SLIDE_MILLIS.
     */
    private Animation slide(ScreenConfig config) {
        float fromX = 0.0F;
        float fromY = 0.0F;
        if (config == ScreenConfig.SLIDE_IN_FROM_LEFT) {
            fromX = -1.0F;
        } else if (config == ScreenConfig.SLIDE_IN_FROM_BOTTOM) {
            fromY = 1.0F;
        } else {
            fromY = -1.0F;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(SLIDE_MILLIS);
        return animation;
    }

    /**
     * Shows an empty panel in the skin's body colour.
     */
    @Override
    public void loadPanel(final Activity activity, final Skin skin) {
        // Runs on the UI thread, like show, because the content view may only be created and set
        // there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                View view = new View(activity);
                view.setBackgroundColor(skin.getColor(ColorKeys.BODY_BACKGROUND));
                activity.setContentView(view);
            }
        });
    }

    @Override
    public void loadPanelWithSession(ViewFactory viewFactory, SunshineSession session, ModuleContext module,
            Activity activity, Object... extras) {
        // Passing a null config makes show add the view without any animation.
        show(activity, null, viewFactory, session, module, extras);
    }

    @Override
    public void loadPanelWithConfig(ViewFactory viewFactory, ScreenConfig config, SunshineSession session,
            ModuleContext module, Activity activity, Object... extras) {
        show(activity, config, viewFactory, session, module, extras);
    }
}
