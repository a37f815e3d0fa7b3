/*
 * Sends SHOW_DISCOVERY only when the module has discovery switched on and a non-blank
 * discovery-url, and sends SKIP_DISCOVERY otherwise.
 */
package com.solsalor.plugin.charon.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.util.StringUtil;

public class DiscoveryCheckAction implements FlowHandler {

    @Override
    public void handle(Activity activity, FlowHost controller, ModuleContext module, SunshineSession dispatcher, Object... args) {
        // Boolean.parseBoolean gives true only for "true" in any letter case. A missing attribute
        // parses as false.
        boolean isDiscoveryEnabled = Boolean.parseBoolean((String) module.getAttribute("discovery-enabled"));
        String discoveryUrl = (String) module.getAttribute("discovery-url");

        // Both conditions must hold, so an enabled flag with an empty URL still skips.
        if (isDiscoveryEnabled && StringUtil.isNotBlank(discoveryUrl)) {
            dispatcher.onEvent(CharonEvent.SHOW_DISCOVERY);
        } else {
            dispatcher.onEvent(CharonEvent.SKIP_DISCOVERY);
        }
    }

}
