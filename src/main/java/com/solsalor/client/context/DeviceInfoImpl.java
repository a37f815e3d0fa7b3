/*
 * Answers the device-info queries from the shipped settings file, read once in the constructor
 * through DefaultSharedContext.readSettings. A missing file leaves every setting absent. The
 * client id lives under the key clientId in the private preferences file client.
 */
package com.solsalor.client.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.shared.ProductVersion;

import java.util.Properties;
import java.util.UUID;

/**
 * The device information from the settings the app ships with; the backend URL can be pointed
 * elsewhere with the {@code backend.url} system property. The client id is made once and kept.
 */
public class DeviceInfoImpl implements DeviceInfo {

    static final String BACKEND_URL = "backend.url";

    private final Context context;
    private final Properties settings;

    public DeviceInfoImpl(final PermissionService permissionService, final Context context) {
        this.context = context;
        this.settings = DefaultSharedContext.readSettings(new FileStorageImpl(context));
    }

    @Override
    public boolean isSandbox() {
        // parseBoolean gives false for a missing key or any text other than true, ignoring case.
        return Boolean.parseBoolean(settings.getProperty("sandbox"));
    }

    @Override
    public String getBaseUrl() {
        // The system property wins; without it, the settings key of the same name is used, and the
        // result is null if neither is set.
        return System.getProperty(BACKEND_URL, settings.getProperty(BACKEND_URL));
    }

    @Override
    public synchronized String getClientId() {
        final SharedPreferences preferences = context.getSharedPreferences("client", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("clientId", clientId).commit();
        }
        return clientId;
    }

    @Override
    public SdkInfo getSdkInfo() {
        // The variant is null when sdk.variant is absent from the settings.
        return new SdkInfo(settings.getProperty("sdk.variant"), ProductVersion.CURRENT.toVersionString());
    }
}
