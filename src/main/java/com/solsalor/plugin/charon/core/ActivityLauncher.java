package com.solsalor.plugin.charon.core;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLauncher {
    /**
     * Constructs a new Intent for the current activity and the provided class name.
     *
     * @param className a fully-qualified class name
     * @return the new Intent instance, or null if the class cannot be found
     */
    Intent createIntent(String className);
    /**
     * ActivityLauncherImpl logs and ignores a null activity passed to finishActivity or a null
     * intent passed to startActivity.
     */
    void finishActivity(Activity activity);
    void startActivity(Intent intent);
}
