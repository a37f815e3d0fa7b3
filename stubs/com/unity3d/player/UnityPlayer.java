/*
 * Stand-in for the Unity engine's player (the engine cannot be had here). It shows a plain view
 * in place of the game's rendering and logs the messages sent to the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.BLACK);
        TextView view = new TextView(activity);
        view.setText("Unity player");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        addView(view);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }

    public void quit() {
        currentActivity = null;
    }
}
