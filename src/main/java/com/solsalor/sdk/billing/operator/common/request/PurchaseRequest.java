package com.solsalor.sdk.billing.operator.common.request;

/**
 * An operator billing purchase, as the purchase flow's host holds it.
 */
public class PurchaseRequest {

}
