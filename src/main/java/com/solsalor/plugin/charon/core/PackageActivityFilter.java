/*
 * Answers ActivityFilter queries from two fixed, unmodifiable sets built once in the static
 * initializer and from the package's declared activities read through PackageManager. An activity
 * counts as foreign when its name neither contains ".FlexionActivity" nor starts with an ignored
 * package prefix. hasExtraActivities reports true once a second foreign activity is found.
 */
package com.solsalor.plugin.charon.core;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.solsalor.client.context.ActivityContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PackageActivityFilter implements ActivityFilter {

	private static Set whitelistedActivities;
	private static Set ignoredPackages;

	private final ActivityContext context;

	static {
		Set temp = new HashSet();
		temp.add("com.playw.menus.GamePause_240");
		whitelistedActivities = Collections.unmodifiableSet(temp);

		// use partial package name for matching
		Set temp2 = new HashSet();
		temp2.add("com.vungle.sdk");
		temp2.add("com.flurry.android");
		ignoredPackages = Collections.unmodifiableSet(temp2);

	}

	public PackageActivityFilter(ActivityContext context) {
		this.context = context;
	}

	/**
	 * Matching uses substring and prefix checks: "com.example.FlexionActivity" and
	 * "com.vungle.sdk.Ad" are not foreign, while "com.example.Main" is.
	 */
	private boolean isForeignActivity(String activityName) {
        return !activityName.contains(".FlexionActivity") && !isIgnoredPackage(activityName);
	}

	@Override
	public boolean hasExtraActivities() {
		// assumes extra activities when the package can't be inspected
		boolean result = true;
		PackageManager packageManager = context.getContext().getPackageManager();
		// A missing PackageManager or a NameNotFoundException leaves result at true.
		if (packageManager == null) {
			Log.w(getClass().getSimpleName(), "PackageManager not available!");
		} else {
			PackageInfo packageInfo = null;
			try {
				packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activityInfoArray = packageInfo.activities;
				boolean seen = false;
				// Example: activities Main, Settings and a .FlexionActivity give two foreign
				// names, so the loop returns true at Settings; with only Main it ends and result
				// becomes false.
				for (ActivityInfo activityInfo : activityInfoArray) {
					if (isForeignActivity(activityInfo.name)) {
						if (seen) {
							return true;
						}
						seen = true;
					}
				}
				result = false;
			} catch (PackageManager.NameNotFoundException e) {
				Log.w(getClass().getSimpleName(), "Could not retrieve package info: " + e.getMessage());
			}
		}
		return result;
	}

	@Override
	public boolean isWhitelisted(String activityClassName) {
		return whitelistedActivities.contains(activityClassName);
	}

	@Override
	public boolean isIgnoredPackage(String packageName) {
        // This is a prefix match on whatever string is passed in; isForeignActivity passes full
        // activity class names, not bare package names.
        for (String ignoredPackage : (Set<String>)ignoredPackages) {
        	if(packageName.startsWith(ignoredPackage))
        		return true;
        }
		return false;
	}
}
