/*
 * Holds the four Paymentwall settings as immutable strings. The constructor and the getters are
 * package-private, so only code in this package can build or read them.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

/**
 * The Paymentwall project's keys, its pingback URL and its evaluation flag.
 */
public class PaymentwallCredentials
{
    private final String secretKey;

    private final String projectKey;

    private final String pingbackUrl;

    private final String evaluationFlag;

    /**
     * Values are stored as given, with no checks, so null or empty strings pass straight through
     * to whoever reads them.
     */
    PaymentwallCredentials(String secretKey, String projectKey, String pingbackUrl, String evaluationFlag)
    {
        this.secretKey = secretKey;
        this.projectKey = projectKey;
        this.pingbackUrl = pingbackUrl;
        this.evaluationFlag = evaluationFlag;
    }

    String getSecretKey()
    {
        return secretKey;
    }

    String getProjectKey()
    {
        return projectKey;
    }

    String getPingbackUrl()
    {
        return pingbackUrl;
    }

    String getEvaluationFlag()
    {
        return evaluationFlag;
    }
}
