package com.solsalor.client.sunshine.view;

/**
 * Names one screen: the module that registers it and its id within the module.
 */
public interface ScreenReference {
    String getModuleId();

    String getScreenId();
}
