package com.solsalor.plugin.burger.menu.info.transition;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.activity.ActivityState;
import com.solsalor.client.sunshine.handler.Transition;
import com.solsalor.client.sunshine.module.ModuleInfo;

public class NoOpTransition implements Transition {

    /**
     * Does nothing and ignores all arguments. It is the target for Close and Back on the info
     * screen.
     */
    @Override public void run(Activity activity, FlowHost flowHost,
                              ModuleInfo activeScreen, ActivityState context, Object... additionalParams) {
        //do nothing
    }
}
