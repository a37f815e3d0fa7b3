package com.solsalor.client.sunshine.handler;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;

import org.json.JSONException;

/**
 * A state of a flow: runs when the flow enters it.
 */
public interface FlowHandler {

    void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
            throws JSONException;
}
