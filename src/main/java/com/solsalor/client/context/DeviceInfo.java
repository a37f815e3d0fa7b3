package com.solsalor.client.context;

/**
 * What the client tells the backend about itself.
 */
public interface DeviceInfo {

    /**
     * @return true if the client talks to the backend's sandbox.
     */
    boolean isSandbox();

    /**
     * @return The backend's URL.
     */
    String getBaseUrl();

    /**
     * @return The id the backend knows this installation by.
     */
    String getClientId();

    SdkInfo getSdkInfo();
}
