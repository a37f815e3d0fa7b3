/*
 * Raises exactly one event for each call, chosen by the "update" attribute.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * Reads the backend's answer from the module attribute "update".
 */
public class UpdateCheckStep implements FlowHandler
{
    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        Object update = module.getAttribute(UpdateKeys.UPDATE);
        // equals is called on the constant, so a null attribute or any other value falls through
        // to NO_UPDATE.
        if (UpdateKeys.MANDATORY.equals(update))
        {
            session.onEvent(UpdateEvent.MANDATORY_UPDATE);
        }
        else if (UpdateKeys.OPTIONAL.equals(update))
        {
            session.onEvent(UpdateEvent.OPTIONAL_UPDATE);
        }
        else
        {
            session.onEvent(UpdateEvent.NO_UPDATE);
        }
    }
}
