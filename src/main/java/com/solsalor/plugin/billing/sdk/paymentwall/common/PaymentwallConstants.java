/*
 * Shared string constants for the Paymentwall client: the provider name and keys, including the
 * key for the result code sent to the server.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.common;

public final class PaymentwallConstants
{
    public static final String PROVIDER_NAME = "billing-sdk-paymentw";
    
    public static final String PURCHASE_RESULT_KEY = "paymentwallPurchaseResult";

    public static final String TICKET_ID_KEY = "ticket_id";

    public static final String COUNTRY_CODE_KEY = "country_code";

    public static final String PRODUCT_PRICE_KEY = "product_price";
    
}
