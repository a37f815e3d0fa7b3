/*
 * Three ways a purchase state may be rewritten. fromName needs an exact constant name and throws
 * otherwise, and copyValues returns a fresh array.
 */
package com.solsalor.sdk.billing;

enum PurchaseTranslation {

    NO_TRANSLATION,

    TRANSLATE_TO_CANCELED,

    TRANSLATE_TO_PURCHASED;

    public static PurchaseTranslation fromName(String name) {
        return Enum.valueOf(PurchaseTranslation.class, name);
    }

    public static PurchaseTranslation[] copyValues() {
        return values().clone();
    }

}
