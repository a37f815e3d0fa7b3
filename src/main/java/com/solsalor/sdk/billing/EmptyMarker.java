/*
 * Declares an empty package-private class with no members.
 */
package com.solsalor.sdk.billing;

class EmptyMarker {
    
}
