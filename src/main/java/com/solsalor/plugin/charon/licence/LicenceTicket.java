/*
 * A handle returned when licence details are registered, exposing an integer id.
 */
package com.solsalor.plugin.charon.licence;

public interface LicenceTicket {

    int getId();
}
