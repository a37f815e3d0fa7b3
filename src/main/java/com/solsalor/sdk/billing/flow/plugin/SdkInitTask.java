package com.solsalor.sdk.billing.flow.plugin;

import com.solsalor.shared.SdkPlugin;

/**
 * The plug-in a store provider registers with the UI service once its purchase intent is built,
 * so that the SDK's screens are set up while the store app takes over.
 */
public class SdkInitTask implements SdkPlugin {

}
