/*
 * Read-only view of licence details: id, type, display order and item id.
 */
package com.solsalor.plugin.charon.licence;

public interface LicenceDetails {
    int getId();

    LicenceType getType();

    int getDisplayOrder();

    String getItemId();
}
