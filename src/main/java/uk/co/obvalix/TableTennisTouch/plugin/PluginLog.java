/*
 * Writes debug messages to the Android log under one fixed tag shared by the plug-in.
 */
package uk.co.obvalix.TableTennisTouch.plugin;

import android.util.Log;

/**
 * The game plug-in's log.
 */
public class PluginLog {

    public static final String TAG = "Unity";

    public static void Log(String message) {
        Log.d(TAG, message);
    }
}
