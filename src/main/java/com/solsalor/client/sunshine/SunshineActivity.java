/*
 * Base activity that forwards its lifecycle, key and configuration callbacks to one process-wide
 * BaseWrapper, with static helpers that let any activity drive that same wrapper. Subclasses
 * supply a default title, stored statically in onCreate for showMessage.
 */
package com.solsalor.client.sunshine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solsalor.shared.Platform;
import com.solsalor.util.LogTag;

public abstract class SunshineActivity extends Activity {

    private static final String logTag = LogTag.COMMON.getTag(SunshineActivity.class);

    /**
     * Static, so every instance and every static helper share one wrapper.
     */
    private static final BaseWrapper sdk = new BaseWrapper(Platform.FLEXION_SDK);

    /**
     * Null until a subclass's onCreate runs; the most recently created activity's title wins.
     */
    private static String defaultTitle;

    @Deprecated
    public static void showOnUiThread(final Activity activity, final String text) {
        activity.runOnUiThread(new ShowMessageRunnable(activity, text));
    }

    /**
     * The static lifecycle helpers return true whatever the wrapper does.
     */
    public static final boolean pauseSdk(final Activity activity) {
        sdk.pause(activity);

        return true;
    }

    protected abstract String getDefaultTitle();

    private void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showMessage(final Activity activity, final String message) {
        // A null message falls back to the default title, itself null before any onCreate.
        showOnUiThread(activity, (message == null) ? defaultTitle : message);
    }

    public static final boolean resumeSdk(final Activity activity) {
        sdk.resume(activity);

        return true;
    }

    public static final boolean startSdk(final Activity activity) {
        sdk.start(activity);

        return true;
    }

    public static final boolean stopSdk(final Activity activity) {
        sdk.stop(activity);

        return true;
    }

    public static final void destroySdk(final Activity activity) {
        sdk.destroy(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    	sdk.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored before the wrapper sees the activity, so showMessage calls made during its
        // onCreate already have the title.
        SunshineActivity.defaultTitle = getDefaultTitle();

        sdk.onCreate(savedInstanceState, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so the wrapper's answer alone decides whether the key is consumed.
        return sdk.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        sdk.onStart(this);
    }
}
