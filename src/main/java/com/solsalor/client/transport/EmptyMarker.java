/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsalor.client.transport;

class EmptyMarker {
}
