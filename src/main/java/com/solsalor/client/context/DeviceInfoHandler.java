package com.solsalor.client.context;

import com.solsalor.shared.EventHandler;

/**
 * Hands the device information to events that ask for it.
 */
public class DeviceInfoHandler implements EventHandler {

    private final DeviceInfo deviceInfo;

    public DeviceInfoHandler(final DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void handle(final Object event) {
        if (event instanceof DeviceInfoListener) {
            ((DeviceInfoListener) event).setDeviceInfo(deviceInfo);
        }
    }
}
