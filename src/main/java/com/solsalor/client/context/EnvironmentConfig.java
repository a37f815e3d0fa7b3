/*
 * Carries the backend URL and client id that the settings store returns for those keys. Of the
 * constructor's arguments, only these two are kept.
 */
package com.solsalor.client.context;

/**
 * The backend environment the client runs against.
 */
public class EnvironmentConfig {

    private final String backendUrl;
    private final String clientId;

    public EnvironmentConfig(final boolean sandbox, final String backendUrl, final String packageName,
            final String clientId) {
        this.backendUrl = backendUrl;
        this.clientId = clientId;
    }

    public String getBackendUrl() {
        return backendUrl;
    }

    public String getClientId() {
        return clientId;
    }
}
