package com.solsalor.plugin.charon.core;

import android.app.Activity;

import java.util.List;

/**
 * Tracks the wrapped application's activities as they are resumed and destroyed.
 */
public interface ActivityStack {

	List getActivities();

	boolean trackActivity(Activity activity);

	boolean isWrappeeRunning();

	boolean untrackActivity(Activity activity);

	/**
	 *
	 * @return Returns the top activity in the stack.
	 */
	Activity getCurrentActivity();

	/**
	 *
	 * @return Returns a boolean to indicate whether the wrappee is alive or not.
	 */
	boolean isWrappeeAlive();

}
