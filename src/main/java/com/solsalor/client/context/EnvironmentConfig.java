package com.solsalor.client.context;

/**
 * The backend environment the client runs against.
 */
public class EnvironmentConfig {

    private final String backendUrl;

    public EnvironmentConfig(final boolean sandbox, final String backendUrl, final String packageName,
            final String clientId) {
        this.backendUrl = backendUrl;
    }

    public String getBackendUrl() {
        return backendUrl;
    }
}
