/*
 * Ends the update flow with only a log line. Unlike the other steps, it implements PrimaryHandler.
 */
package com.solsalor.sdk.clientupdate.flow;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.util.LogTag;

/**
 * Ends the flow without an update; the next module starts.
 */
public class UpdateDoneStep implements PrimaryHandler
{
    private final static String TAG = LogTag.COMMON.getTag(UpdateDoneStep.class);

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args)
    {
        Log.i(TAG, "No update taken, version stays");
    }
}
