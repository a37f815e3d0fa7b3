package com.solsalor.plugin.burger.menu.client.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.TransitionHandler;
import com.solsalor.client.sunshine.module.ModuleInfo;
import com.solsalor.client.sunshine.state.FlowState;

/**
 * Target of the menu's CLOSE and BACK transitions. It leaves host state untouched and loads no
 * panel.
 */
public class NoOpTransitionHandler implements TransitionHandler {

    public NoOpTransitionHandler() {
        // no-op
    }
    
    @Override
    public void handle(final Activity activity, final FlowHost host, final ModuleInfo module,
            final FlowState flowState, final Object... args) {

        // no-op
    }

}
