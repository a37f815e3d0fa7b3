/*
 * Declares an empty final class with no fields or methods.
 */
package com.solsalor.sdk.billing.fortumo;

public final class FortumoSession {

}
