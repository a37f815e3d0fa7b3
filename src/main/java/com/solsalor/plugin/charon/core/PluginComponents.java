package com.solsalor.plugin.charon.core;

/**
 * CharonPlugin implements these, and locate() also finds them by return type.
 */
public interface PluginComponents {
    ActivityLauncher getActivityLauncher();

    IntentHandler getIntentHandler();

    ActivityFilter getPluginStore();

    WrapperController getPluginContext();

    ActivityStack getActivityTracker();


}
