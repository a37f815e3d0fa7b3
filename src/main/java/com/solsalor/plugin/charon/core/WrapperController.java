/*
 * Operations for moving between the wrapper activity and the wrapped app, setting the activity
 * names those moves use, finishing activities and ending the process.
 */
package com.solsalor.plugin.charon.core;

import android.app.Activity;

public interface WrapperController {

	void startWrappee();

	void setActivity(Activity wrapperActivity);

	void setMainActivityClassName(String mainActivityClassName);

	void finishAllActivities();

	void setFlexionActivityClassName(String flexionActivityClassName);

	void startWrapper();

	void finishWrapper();

	void clearActivity();

	void killProcess();

	void bringToFront();

}
