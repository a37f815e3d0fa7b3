/*
 * Declares an empty package-private class with no members.
 */
package com.solsalor.plugin.billing.sdk.paymentwall.client;

class PaymentwallClient {}
