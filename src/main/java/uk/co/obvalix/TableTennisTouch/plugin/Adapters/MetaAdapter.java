/*
 * Reads the app's version name through a Context held in a static field, so SetContext must be
 * called before GetVersionName.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Adapters;

import android.content.Context;
import android.content.pm.PackageManager;

import uk.co.obvalix.TableTennisTouch.plugin.PluginLog;

/**
 * The app's own metadata for the game.
 */
public class MetaAdapter {

    private static Context context;

    public static void SetContext(Context c) {
        context = c;
    }

    public static String GetVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            PluginLog.Log("Version name not found: " + e.getMessage());
            // A missing package is logged and reported as null rather than thrown.
            return null;
        }
    }
}
