package com.solsalor.client.context;

/**
 * The client SDK's variant and version, as reported with purchases.
 */
public class SdkInfo {

    private final String variant;
    private final String version;

    public SdkInfo(final String variant, final String version) {
        this.variant = variant;
        this.version = version;
    }

    public String getVariant() {
        return variant;
    }

    public String getVersion() {
        return version;
    }
}
