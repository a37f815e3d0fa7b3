package com.solsalor.client.sunshine.state;

import android.app.Activity;
import android.util.Log;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.PrimaryHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.util.LogTag;

/**
 * The default error state: logs the failure (the first argument) and ends the flow, so the flow
 * that was paused resumes.
 */
public class ErrorState implements PrimaryHandler {

    private static final String TAG = LogTag.COMMON.getTag(ErrorState.class);

    @Override
    public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args) {
        if (args.length > 0 && args[0] instanceof Throwable) {
            Log.e(TAG, "Flow of module '" + module.getModuleId() + "' failed", (Throwable) args[0]);
        } else {
            Log.e(TAG, "Flow of module '" + module.getModuleId() + "' failed");
        }
    }
}
