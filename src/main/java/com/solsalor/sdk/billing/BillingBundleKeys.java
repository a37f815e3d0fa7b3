/*
 * Holds the shared string keys as public constants, with no behaviour. Readers and writers must
 * use the exact same text, so changing a value breaks any code that still uses the old string.
 */
package com.solsalor.sdk.billing;

public class BillingBundleKeys {

    public static final String BIND_ACTION = "bindAction";

    public static final String PACKAGE_NAME = "packageName";

    public static final String SERVICE_INTERFACE = "serviceInterface";

    public static final String STORE_SERVICE_CONNECTOR_CLASS_NAME = "storeServiceConnectorClassName";

    public static final String BILLING_SERVICE_CLASS_NAME = "billingServiceClassName";

    public static final String PURCHASE_FLOW_DELEGATE_CLASS_NAME = "purchaseFlowDelegateClassName";

    public static final String PRICE_IN_MICROS = "priceInMicros";

    public static final String CLIENT_MANAGED_PURCHASES = "clientManagedPurchases";

    public static final String SERVER_MANAGED_PURCHASES = "serverManagedPurchases";

    public static final String USES_APP_INSTALLER = "usesAppInstaller";

    public static final String SERVER_SUPPLIED_ITEM_FALLBACK_ADDED = "serverSuppliedItemFallbackAdded";

    public static final String PLACEHOLDER_PRICE_FALLBACK_ADDED = "placeholderPriceFallbackAdded";

    public static final String PLACEHOLDER_PRICE_ENABLED = "placeholderPriceEnabled";

    public static final String PLACEHOLDER_PRICE_TEXT = "placeholderPriceText";

    /**
     * The attribute keys are hyphenated, while the matching field keys below are camelCase. For
     * example, INTENT_URL_ATTRIBUTE and INTENT_URL_FIELD are different strings and are not
     * interchangeable.
     */
    public static final String INTENT_URL_ATTRIBUTE = "intent-url";

    public static final String FALLBACK_URL_ATTRIBUTE = "fallback-url";

    public static final String INTENT_URL_FIELD = "intentUrl";

    public static final String FALLBACK_URL_FIELD = "fallbackUrl";

}
