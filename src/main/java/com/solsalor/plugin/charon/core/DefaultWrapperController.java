/*
 * Switches between the wrapper activity and the wrapped app through an ActivityLauncher and an
 * ActivityStack. Both activity class names and the current wrapper activity arrive through
 * setters. So setMainActivityClassName must be called before startWrappee creates an intent, and
 * setFlexionActivityClassName before startWrapper or bringToFront do. startWrappee launches the
 * main activity only when the stack reports the wrappee is not running, then finishes the wrapper
 * in either case.
 */
package com.solsalor.plugin.charon.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import java.util.List;

public class DefaultWrapperController implements WrapperController {

	static final String FLEXION_ACTIVITY_SUFFIX = ".FlexionActivity";
	private static final String TAG = "FlexionCharon-" + DefaultWrapperController.class.getSimpleName();
	private final ActivityLauncher context;
	private final String wrappeePackage;
	private final ActivityStack stack;

	/**
	 * The wrapper activity.
	 */
	private Activity wrapperActivity;
	private String mainActivityClassName;
	private String flexionActivityClassName;

	public DefaultWrapperController(ActivityLauncher context, String wrappeePackage, ActivityStack stack) {
		super();
		this.context = context;
		this.wrappeePackage = wrappeePackage;
		this.stack = stack;
	}

	private Intent createFlexionIntent() {
		return context.createIntent(flexionActivityClassName);
	}

	@Override
	public void startWrappee() {
		if (!stack.isWrappeeRunning()) {
			Log.d(TAG, "Starting up wrappee...");
			Intent intent = context.createIntent(mainActivityClassName);
			Log.d(TAG, "mainActivityClassName: " + mainActivityClassName);
			context.startActivity(intent);
		}
		// Reached whether or not the wrappee was launched above, so the wrapper activity is closed
		// in both cases.
		finishWrapper();
	}

	@Override
	public void setActivity(Activity wrapperActivity) {
		this.wrapperActivity = wrapperActivity;
	}

	@Override
	public void setMainActivityClassName(String mainActivityClassName) {
		this.mainActivityClassName = mainActivityClassName;
	}

	@Override
	public void finishAllActivities() {
		List<Activity> activities = stack.getActivities();
		// Each finish is tried on its own; an exception from one is logged and the remaining
		// activities are still finished.
		for (Activity activity : activities) {
			Log.d(TAG, "will finish " + activity);
			try {
				context.finishActivity(activity);
			} catch (Exception e) {
				Log.e(TAG, "Failed to finish activity!", e);
			}
		}
	}

	@Override
	public void setFlexionActivityClassName(String flexionActivityClassName) {
		this.flexionActivityClassName = flexionActivityClassName;
	}

	@Override
	public void startWrapper() {
		Log.d(TAG, "Starting wrapper...");
		context.startActivity(createFlexionIntent());
	}

	@Override
	public void finishWrapper() {
		if (wrapperActivity != null) {
			Log.d(TAG, "Finishing wrapper...");
			wrapperActivity.finish();
		} else {
			// Reached before setActivity is called or after clearActivity; the call only logs.
			Log.d(TAG, "No wrapper to finish!");
		}
	}

	@Override
	public void clearActivity() {
		wrapperActivity = null;
	}

	@Override
	public void killProcess() {
		Log.d(TAG, "Killing process!");
		Process.killProcess(Process.myPid());
	}

	@Override
	public void bringToFront() {
		Log.d(TAG, "Bringing back wrapper to front...");
		Intent intent = createFlexionIntent();
		// REORDER_TO_FRONT moves an existing instance of the activity to the top of its task
		// instead of creating a new one; a new instance is started if none exists.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
