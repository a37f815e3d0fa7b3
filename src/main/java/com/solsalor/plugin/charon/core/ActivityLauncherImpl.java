/*
 * Turns class names into Android intents and starts or finishes activities. It asks the
 * ActivityContext for the current activity on each call instead of holding one. createIntent and
 * startActivity are built to be chained: a name that fails to load yields null, and startActivity
 * logs and skips a null intent instead of throwing.
 */
package com.solsalor.plugin.charon.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.solsalor.client.context.ActivityContext;

public class ActivityLauncherImpl implements ActivityLauncher {

    /**
     * Only the activity source is kept, so an activity that replaces an earlier one is picked up
     * on the next call.
     */
    private final ActivityContext activityProvider;

    public ActivityLauncherImpl(ActivityContext activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public Intent createIntent(String className) {
        Intent intent = null;
        Activity parentActivity = activityProvider.getActivity();
        try {
            // Class.forName loads the class by its fully qualified name. An unknown name, such as
            // one with a typo, lands in the catch, and the method returns null.
            intent = new Intent(parentActivity, Class.forName(className));
        } catch (ClassNotFoundException e) {
            Log.w(getClass().getSimpleName(),
                    "Could not instantiate class with name " + className);
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The component name is read only for the log line, and finish runs whether or not it
            // is null.
            ComponentName componentName = activity.getComponentName();
            if (componentName != null) {
                Log.d(getClass().getSimpleName(), "finishing activity " + componentName.getClassName() +
                        " on main(UI) thread");
            }
            activity.finish();
        } else {
            Log.w(getClass().getSimpleName(), "activity is null, no activity to finish!");
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        if (intent != null) {
            Activity parentActivity = this.activityProvider.getActivity();
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                Log.d(getClass().getSimpleName(), "startActivity() was called on main(UI) thread for " +
                        componentName.getClassName());
            }
            parentActivity.startActivity(intent);
        } else {
            Log.w(getClass().getSimpleName(), "intent is null, no activity to start!");
        }

    }
}
