/*
 * Names and values shared by the PayPal billing code: the provider name, keys for payment data,
 * keys of the server configuration map, and payment status strings.
 */
package com.solsalor.sdk.billing.paypal.constants;

public class PaypalConstants {

	/**
	 * Sent as the provider in both the purchase action and the purchase status request, and
	 * returned as the provider name.
	 */
	public static final String PROVIDER_NAME = "paypal";

	/**
	 * PAYMENT_JSON_KEY names the confirmation JSON in the status request's parameters.
	 */
	public static final String PAYMENT_JSON_KEY = "payment_json";
	public static final String SALE_ID_KEY = "sale_id";
	public static final String PAYMENT_ID_KEY = "payment_id";
	public static final String STATUS_KEY = "status";
	public static final String INVOICE_NUMBER_KEY = "invoice_number";
	public static final String CREATED_DATE_KEY = "created_date";
	public static final String AMOUNT_KEY = "amount";
	public static final String CURRENCY_KEY = "currency";

	/**
	 * Keys of the configuration map; the initiator requires the environment and client id to be
	 * non-blank and reads the credit card switch.
	 */
	public static final String ENVIRONMENT_CONFIG_KEY = "paypal-environment";
	public static final String CLIENT_ID_CONFIG_KEY = "paypal-client-id";
	public static final String SECRET_CONFIG_KEY = "paypal-secret";
	public static final String WEBHOOK_ID_CONFIG_KEY = "paypal-webhook-id";
	public static final String ENABLE_CREDIT_CARD_CONFIG_KEY = "paypal-enable-credit-card";
	public static final String API_BASE_URL_CONFIG_KEY = "paypal-api-base-url";
	public static final String API_SALE_PATH_CONFIG_KEY = "paypal-api-sale-path";
	public static final String API_REFUND_PATH_CONFIG_KEY = "paypal-api-refund-path";
	public static final String API_AUTH_PATH_CONFIG_KEY = "paypal-api-auth-path";
	public static final String API_PAY_VERIFY_PATH_CONFIG_KEY = "paypal-api-pay-verify-path";

	public static final String STATUS_COMPLETED = "COMPLETED";
	public static final String STATUS_PENDING = "PENDING";
	public static final String STATUS_PARTIALLY_REFUNDED = "PARTIALLY_REFUNDED";
	public static final String STATUS_REFUNDED = "REFUNDED";

}
