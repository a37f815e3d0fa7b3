package com.solsalor.plugin.charon.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.BaseWrapper;
import com.solsalor.shared.Platform;
import com.solsalor.util.LogTag;

public class PortraitWrapper extends BaseWrapper {

    private static final String TAG = LogTag.COMMON.getTag(PortraitWrapper.class);

    public PortraitWrapper(Platform platform) {
        super(platform);
    }

    /**
     * Locks the activity to portrait and hands it to the client services, if they are created.
     *
     * @return whether the client services are created.
     */
    @Override
    protected boolean prepare(Activity activity) {
        // The orientation is locked before the services check, so it applies even when prepare
        // returns false.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if(DefaultClientContext.isCreated()){
            ClientContext host = DefaultClientContext.getInstance();
            host.setActivity(activity);
            // The inherited host is assigned only when client services already exist.
            this.host = host;
            return true;
        } else {
            return false;
        }
    }

}
