/*
 * Empty package-private class with no fields or methods of its own.
 */
package com.solsalor.plugin.billing.sdk;

class SyncMarker
{
}
