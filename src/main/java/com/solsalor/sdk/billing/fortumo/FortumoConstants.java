/*
 * Holds the permission name for Fortumo payment broadcasts.
 */
package com.solsalor.sdk.billing.fortumo;

public final class FortumoConstants {
    public static final String PAYMENT_BROADCAST_PERMISSION = "com.solsalor.sdk.billing.fortumo.PAYMENT_BROADCAST_PERMISSION";
}
