package com.solsalor.shared;

/**
 * A screen a billing provider adds to the client's user interface; it is registered with the
 * UI service.
 */
public interface SdkPlugin {

}
