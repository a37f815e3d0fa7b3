/*
 * Returns the device maker and model straight from android.os.Build's static fields.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Adapters;

import android.os.Build;

/**
 * Device facts for the game.
 */
public class DeviceAdapter {

    public String GetManufacturer() {
        return Build.MANUFACTURER;
    }

    public String GetModel() {
        return Build.MODEL;
    }
}
