/*
 * A primary handler that ignores every argument and does nothing; the info screen's close and back
 * transitions lead to it.
 */
package com.solsalor.plugin.burger.menu.info.transition;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;

public class NoOpTransition implements PrimaryHandler {

    @Override public void handle(Activity activity, FlowHost flowHost,
                              ModuleContext activeScreen, SunshineSession context, Object... additionalParams) {
        //do nothing
    }
}
