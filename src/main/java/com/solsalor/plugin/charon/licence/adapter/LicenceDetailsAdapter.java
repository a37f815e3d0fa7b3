/*
 * Exposes a protocol LicenceDetailsData object as LicenceDetails, forwarding id, display order and
 * item id unchanged and mapping the integer type to a LicenceType. Two adapters are equal when
 * their wrapped objects are equal, or when both are null.
 */
package com.solsalor.plugin.charon.licence.adapter;

import com.solsalor.plugin.charon.licence.LicenceDetails;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.shared.protocol.charon.message.LicenceDetailsData;

public class LicenceDetailsAdapter implements LicenceDetails {

    private final LicenceDetailsData details;

    public LicenceDetailsAdapter(LicenceDetailsData licenceDetails) {

        this.details = licenceDetails;
    }

    @Override
    public int getId() {
        return details.getId();
    }

    @Override
    public LicenceType getType() {
        // Returns null when the stored code matches no LicenceType, for example 0.
        return LicenceType.fromValue(details.getType());
    }

    @Override
    public int getDisplayOrder() {
        return details.getDisplayOrder();
    }

    @Override
    public String getItemId() {
        return details.getItemId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LicenceDetailsAdapter that = (LicenceDetailsAdapter) o;

        return !(details != null ? !details.equals(that.details) : that.details != null);

    }

    @Override
    public int hashCode() {
        // Null data hashes to 0, which matches equals treating two null-backed adapters as equal.
        return details != null ? details.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LicenceDetailsAdapter{" +
                "licenceDetailsData=" + details +
                '}';
    }
}
