/*
 * Declares three panel-loading entry points: one taking only an activity and skin, and two taking
 * a ViewFactory, session, current module, activity and varargs extras, one of them adding a
 * ScreenConfig.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;

import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.shared.sunshine.ui.Skin;

public interface PanelLoader {
    void loadPanel(Activity activity, Skin skin);

    void loadPanelWithSession(ViewFactory viewFactory, SunshineSession session,
            ModuleContext currentModule, Activity activity, Object... extras);

    void loadPanelWithConfig(ViewFactory viewFactory, ScreenConfig config, SunshineSession session,
            ModuleContext currentModule, Activity activity, Object... extras);

}
