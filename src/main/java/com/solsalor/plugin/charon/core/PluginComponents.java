/*
 * Getters for the core components that CharonPlugin builds and hands out to the host.
 */
package com.solsalor.plugin.charon.core;

public interface PluginComponents {
    ActivityLauncher getActivityLauncher();

    IntentHandler getIntentHandler();

    ActivityFilter getActivityFilter();

    WrapperController getWrapperController();

    ActivityStack getActivityTracker();


}
