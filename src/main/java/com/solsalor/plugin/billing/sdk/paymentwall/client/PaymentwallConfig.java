/*
 * Reads four string entries from a configuration map and turns them into PaymentwallCredentials.
 * Along the way, the evaluation-mode text is converted to a "1" or "0" flag.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

import java.util.Map;

/**
 * Store config keys
 */
public class PaymentwallConfig
{
    private static final String EVALUATION_MODE_CONFIG = "evaluation-mode";

    private static final String PINGBACK_URL_CONFIG = "pingback-url";

    private static final String PROJECT_KEY_CONFIG = "project-key";

    private static final String SECRET_KEY_CONFIG = "secret-key";

    private final Map config;

    PaymentwallConfig(Map config)
    {
        this.config = config;
    }
    
    private String toEvaluationFlag(final String evaluationMode)
    {
        // Only "true" in any letter case gives "1"; "TRUE" yields "1", while "yes", "" or a
        // missing entry (null) all yield "0".
        return "true".equalsIgnoreCase(evaluationMode) ? "1" : "0";
    }

    PaymentwallCredentials createCredentials()
    {
        // Each entry is cast to String; a key absent from the map yields null in the credentials.
        final String secretKey = (String) config.get(SECRET_KEY_CONFIG);
        final String projectKey = (String) config.get(PROJECT_KEY_CONFIG);
        final String pingbackUrl = (String) config.get(PINGBACK_URL_CONFIG);
        final String evaluationFlag = toEvaluationFlag((String) config.get(EVALUATION_MODE_CONFIG));

        return new PaymentwallCredentials(secretKey, projectKey, pingbackUrl, evaluationFlag);
    }
}
