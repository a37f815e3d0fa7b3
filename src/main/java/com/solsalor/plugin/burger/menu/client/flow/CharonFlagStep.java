package com.solsalor.plugin.burger.menu.client.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleInfo;
import com.solsalor.client.sunshine.state.FlowState;

/**
 * First step of the burger menu flow: sets isCharonModule on the host before BurgerMenuStep runs.
 */
public class CharonFlagStep implements FlowHandler {
    
    public CharonFlagStep() {
    }
    
    @Override
    public void handle(final Activity activity, final FlowHost host, final ModuleInfo module,
            final FlowState flowState, final Object... args) {
        
        // This step only ever sets the flag to true and never resets it.
        host.put("isCharonModule", Boolean.valueOf(true));
    }
}
