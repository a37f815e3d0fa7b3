/*
 * Restarts the wrapped app when the flow gets an onResume event. The plain handle method does
 * nothing, and the work happens in the method bound to that event name.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.Handles;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.core.WrapperController;

public class ResumeStep implements FlowHandler {
    private final WrapperController controller;

    public ResumeStep(WrapperController controller) {
        this.controller = controller;
    }

    /**
     * Entering this step has no effect, and only the onResume event below acts.
     */
    public void handle(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args) {
    }

    @Handles(
            value = "onResume"
    )
    public void onResume(Activity activity, FlowHost flowHost, ModuleContext module, SunshineSession flowState, Object... args) {
        // The controller gets the resumed activity first, so startWrappee runs against the current
        // activity rather than an earlier one.
        this.controller.setActivity(activity);
        this.controller.startWrappee();
    }
}
