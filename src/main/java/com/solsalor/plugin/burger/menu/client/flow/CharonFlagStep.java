/*
 * First handler of the burger menu flow: it only sets the host's isCharonModule value to true, and
 * BurgerMenuFlow pairs it, with the start-from-UI command, with BurgerMenuStep.
 */
package com.solsalor.plugin.burger.menu.client.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;

public class CharonFlagStep implements FlowHandler {
    
    public CharonFlagStep() {
    }
    
    @Override
    public void handle(final Activity activity, final FlowHost host, final ModuleContext module,
            final SunshineSession flowState, final Object... args) {
        
        host.put("isCharonModule", Boolean.valueOf(true));
    }
}
