/*
 * Immutable ticket holding only an integer id, with equality and hashing based on that id alone,
 * so tickets work as hash keys.
 */
package com.solsalor.plugin.charon.licence.adapter;

import com.solsalor.plugin.charon.licence.LicenceTicket;

public class DefaultLicenceTicket implements LicenceTicket {

    private final int ticketId;

    public DefaultLicenceTicket(int ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public int getId() {
        return ticketId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DefaultLicenceTicket that = (DefaultLicenceTicket) o;

        if (ticketId != that.ticketId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returning the id gives equal tickets the same hash, for example two tickets with id 7
        // both hash to 7.
        return ticketId;
    }

    @Override
    public String toString() {
        return "DefaultLicenceTicket{" +
                "id=" + ticketId +
                '}';
    }
}
