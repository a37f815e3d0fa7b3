package com.solsalor.client.logging;

/**
 * How the client's own log writes: under one tag.
 */
public class LoggerConfig {

    public String getTag() {
        return "Client";
    }
}
