/*
 * Read-only view of a licence: identity, description, timing, type, offline access.
 */
package com.solsalor.plugin.charon.licence;

public interface Licence {
    int getId();

    String getDescription();

    long getExpiryTime();

    long getDuration();

    LicenceType getType();

    int getOfflineAccess();
}
