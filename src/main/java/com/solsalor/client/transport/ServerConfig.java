package com.solsalor.client.transport;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.context.SharedContext;

/**
 * Contains Flexion server configuration
 * 
 * 
 */
public class ServerConfig {

    private final SharedContext settings;

    /**
     * Creates ServerConfig
     * @param settings SharedContext
     */
    public ServerConfig(SharedContext settings) {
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
