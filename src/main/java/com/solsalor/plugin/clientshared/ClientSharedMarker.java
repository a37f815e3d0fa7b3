/*
 * An empty class with no fields or methods.
 */
package com.solsalor.plugin.clientshared;

public class ClientSharedMarker {
}
