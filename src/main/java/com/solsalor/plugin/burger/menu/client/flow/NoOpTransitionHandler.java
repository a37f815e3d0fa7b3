/*
 * Handler that does nothing; BurgerMenuFlow uses it as the target of the close and back events
 * from BurgerMenuStep, so those events run no further code from this module.
 */
package com.solsalor.plugin.burger.menu.client.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;

public class NoOpTransitionHandler implements PrimaryHandler {

    public NoOpTransitionHandler() {
        // no-op
    }
    
    @Override
    public void handle(final Activity activity, final FlowHost host, final ModuleContext module,
            final SunshineSession flowState, final Object... args) {

        // no-op
    }

}
