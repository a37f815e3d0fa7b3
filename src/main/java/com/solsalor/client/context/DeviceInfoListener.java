package com.solsalor.client.context;

/**
 * An event that wants the device information.
 */
public interface DeviceInfoListener {

    void setDeviceInfo(DeviceInfo deviceInfo);
}
