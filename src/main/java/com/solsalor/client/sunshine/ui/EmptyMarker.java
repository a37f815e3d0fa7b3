/*
 * Class with no members of its own; instances carry only what they inherit from Object.
 */
package com.solsalor.client.sunshine.ui;

public class EmptyMarker {
}
