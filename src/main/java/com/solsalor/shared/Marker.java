package com.solsalor.shared;

/**
 * Marker interface without members.
 */
public interface Marker {

}
