package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.state.FlowState;
import com.solsalor.client.sunshine.handler.EventHandler;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.plugin.charon.core.WrapperController;

/**
 * Entering this step does nothing. Its work happens only when the onResume event arrives.
 */
public class ResumeStep implements FlowHandler {
    private final WrapperController session;

    public ResumeStep(WrapperController controller) {
        this.session = controller;
    }

    public void handleEvent(Activity activity, FlowHost flowHost, Module module, FlowState flowState, Object... args) {
    }

    @EventHandler(
            name = "onResume"
    )
    public void onResume(Activity activity, FlowHost flowHost, Module module, FlowState flowState, Object... args) {
        this.session.setActivity(activity);
        this.session.startWrappee();
    }
}
