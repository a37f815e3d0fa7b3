package com.solsalor.client.transport;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.config.Settings;

/**
 * Contains Flexion server configuration
 * 
 * 
 */
public class ServerConfig {

    private final Settings settings;

    /**
     * Creates ServerConfig
     * @param settings Settings
     */
    public ServerConfig(Settings settings) {
        this.settings = settings;
    }

    /**
     * Gets Flexion main endpoint
     * 
     * @return Flexion endpoint
     */
    public String getEndpoint() {
        return settings.get(ResultCodes.CODE_655374).asString();
    }

    /**
     * Gets Flexion fall back endpoint
     * 
     * @return Flexion fall back endpoint
     */
    public String getFallbackEndpoint() {
        return settings.get(ResultCodes.CODE_655385).asString();
    }
}
