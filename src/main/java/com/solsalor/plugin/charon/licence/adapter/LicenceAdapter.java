/*
 * Presents a protocol LicenceData object through the Licence interface by delegating each getter
 * to it, and translates only the integer type code into a LicenceType. Equality, hashing and the
 * text form all come from the wrapped object.
 */
package com.solsalor.plugin.charon.licence.adapter;

import com.solsalor.plugin.charon.licence.Licence;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.shared.protocol.charon.message.LicenceData;

public class LicenceAdapter implements Licence {

    private final LicenceData licenceData;

    /**
     * The object is kept as given. Every getter dereferences it, so it must be non-null, although
     * equals and hashCode also handle null.
     */
    public LicenceAdapter(LicenceData licenceData) {
        this.licenceData = licenceData;
    }

    @Override
    public int getId() {
        return licenceData.getId();
    }

    @Override
    public String getDescription() {
        return licenceData.getDescription();
    }

    @Override
    public long getExpiryTime() {
        return licenceData.getExpiryTime();
    }

    @Override
    public long getDuration() {
        return licenceData.getDuration();
    }

    @Override
    public LicenceType getType() {
        // A type code other than 1 or 2 makes this return null.
        return LicenceType.fromValue(licenceData.getType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LicenceAdapter that = (LicenceAdapter) o;

        return !(licenceData != null ? !licenceData.equals(that.licenceData) : that.licenceData != null);

    }

    @Override
    public int getOfflineAccess() {
        return licenceData.getOfflineAccess();
    }

    @Override
    public int hashCode() {
        return licenceData != null ? licenceData.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LicenceAdapter{" +
                "licenceData=" + licenceData +
                '}';
    }
}
