package com.solsalor.plugin.charon.core;

/**
 * Filters the activities of the wrapped application.
 */
public interface ActivityFilter {

	/**
	 * Checks whether the application declares more than one activity besides the Flexion
	 * activity and the activities of ignored packages.
	 *
	 * @return true if it does.
	 */
	boolean hasExtraActivities();

	/**
	 * Checks whether the activity class is whitelisted.
	 *
	 * @param className the activity class name.
	 */
	boolean isWhitelisted(String className);

	/**
	 * Checks whether the class name belongs to an ignored package.
	 */
	boolean isIgnoredPackage(String packageName);
}
