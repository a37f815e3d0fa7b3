/*
 * Keeps licences and licence details as two lists of protocol data objects and converts them to
 * and from a JSON object holding a licences array and a licenceDetails array. toJson and parseJson
 * use the same key constants, so text from toJson loads back through fromJson. addLicence merges
 * one licence by id, and replace swaps in copies of both lists. The getters return the stored
 * lists themselves, so callers share the state that toJson writes.
 */
package com.solsalor.plugin.charon.licence.adapter;

import com.solsalor.shared.protocol.charon.message.LicenceData;
import com.solsalor.shared.protocol.charon.message.LicenceDetailsData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenceStorage {

    private static final String itemIdKey = "itemId";
    private static final String typeKey = "type";
    private static final String displayOrderKey = "displayOrder";
    private static final String idKey = "id";

    private static final String licenceDetailsKey = "licenceDetails";
    private static final String licencesKey = "licences";
    private static final String expiryTimeKey = "expiryTime";
    private static final String ticketIdKey = "ticketId";
    private static final String descriptionKey = "description";
    private static final String durationKey = "duration";
    private static final String offlineAccessKey = "offlineAccess";

    /**
     * These lists hold LicenceData and LicenceDetailsData elements respectively. toJson and
     * addLicence cast to those types, so any other element type fails there with
     * ClassCastException.
     */
    private List licences;
    private List licenceDetails;

    /**
     * Stores the given lists without copying, so the caller and this storage share them.
     */
    public LicenceStorage(List licences, List licenceDetails) {
        this.licences = licences;
        this.licenceDetails = licenceDetails;
    }

    public LicenceStorage() {
        this.licences = new ArrayList();
        this.licenceDetails = new ArrayList();
    }

    /**
     * Throws JSONException when either array or any required field is missing or has the wrong
     * kind.
     */
    LicenceStorage(JSONObject json) throws JSONException {
        parseJson(json);
    }

    private void parseJson(JSONObject json) throws JSONException {
        // Fresh lists replace the old ones before reading, so earlier content is dropped. If a
        // field fails partway, the entries read before it stay in the new lists.
        this.licences = new ArrayList();
        this.licenceDetails = new ArrayList();

        JSONArray licenceArray = json.getJSONArray(licencesKey);

        for (int i = 0; i < licenceArray.length(); i++) {
            JSONObject jso = licenceArray.getJSONObject(i);

            int id = jso.getInt(idKey);
            int type = jso.getInt(typeKey);
            String description = jso.getString(descriptionKey);
            long expirationTime = jso.getLong(expiryTimeKey);
            int offlineAccess = jso.getInt(offlineAccessKey);
            long duration = jso.getLong(durationKey);
            int ticketId = jso.getInt(ticketIdKey);

            // The constructor takes duration before offlineAccess, the reverse of the read order
            // above, so keep this argument order when editing.
            LicenceData licenceData = new LicenceData(id, type, description, expirationTime, duration, offlineAccess, ticketId);
            this.licences.add(licenceData);
        }

        JSONArray licenceDetailsArray = json.getJSONArray(licenceDetailsKey);

        for (int i = 0; i < licenceDetailsArray.length(); i++) {
            JSONObject jso = licenceDetailsArray.getJSONObject(i);

            int id = jso.getInt(idKey);
            int type = jso.getInt(typeKey);
            int displayOrder = jso.getInt(displayOrderKey);
            String itemId = jso.getString(itemIdKey);

            LicenceDetailsData licenceDetailsData = new LicenceDetailsData(id, type, displayOrder, itemId);
            this.licenceDetails.add(licenceDetailsData);
        }
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            JSONArray licenceArray = new JSONArray();

            for (LicenceData licenceData : (List<LicenceData>) licences) {
                JSONObject jso = new JSONObject();

                jso.put(idKey, licenceData.getId());
                jso.put(typeKey, licenceData.getType());
                jso.put(descriptionKey, licenceData.getDescription());
                jso.put(expiryTimeKey, licenceData.getExpiryTime());
                jso.put(offlineAccessKey, licenceData.getOfflineAccess());
                jso.put(durationKey, licenceData.getDuration());
                jso.put(ticketIdKey, licenceData.getTicketId());
                licenceArray.put(jso);
            }

            json.put(licencesKey, licenceArray);

            JSONArray licenceDetailsArray = new JSONArray();

            for (LicenceDetailsData licenceDetailsData : (List<LicenceDetailsData>) licenceDetails) {
                JSONObject jso = new JSONObject();

                jso.put(idKey, licenceDetailsData.getId());
                jso.put(typeKey, licenceDetailsData.getType());
                jso.put(displayOrderKey, licenceDetailsData.getDisplayOrder());
                jso.put(itemIdKey, licenceDetailsData.getItemId());
                licenceDetailsArray.put(jso);
            }

            json.put(licenceDetailsKey, licenceDetailsArray);

            return json.toString(0);
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler. sneakyThrow throws by itself, so a
            // JSONException from put reaches the caller unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public void addLicence(LicenceData licence) {
        // An already stored licence with the same id only gets its times updated
        boolean isExists = false;
        // The loop does not stop at the first match, so every stored entry with that id is
        // updated. With stored ids 3 and 5, adding 5 keeps two entries, and adding 7 appends a
        // third.
        for (LicenceData documentLicence : (List<LicenceData>) licences) {
            if (documentLicence.getId() == licence.getId()) {

                documentLicence.updateTimes(licence.getExpiryTime(), licence.getDuration());
                isExists = true;
            }
        }

        if (!isExists)
            licences.add(licence);
    }

    /**
     * Malformed text throws JSONException before the lists are touched. Once parsing starts, both
     * lists are replaced just as parseJson does.
     */
    public void fromJson(String licenceStorageJson) throws JSONException {
        final JSONObject licenceStorageJsonObject = new JSONObject(licenceStorageJson);

        parseJson(licenceStorageJsonObject);
    }

    /**
     * The details list comes first here, the reverse of the list constructor. Both lists are
     * copied, so later changes to the passed lists do not reach this storage. A null argument
     * makes ArrayList throw NullPointerException.
     */
    public void replace(List licenceDetails, List licences) {
        this.licenceDetails = new ArrayList(licenceDetails);
        this.licences = new ArrayList(licences);
    }

    public List getLicences() {
        return licences;
    }

    public List getLicenceDetails() {
        return licenceDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LicenceStorage that = (LicenceStorage) o;

        // Lists compare element by element in order, so the same records in a different order make
        // two storages unequal.
        if (licences != null ? !licences.equals(that.licences) : that.licences != null) return false;
        if (licenceDetails != null ? !licenceDetails.equals(that.licenceDetails) : that.licenceDetails != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = licences != null ? licences.hashCode() : 0;
        result = 31 * result + (licenceDetails != null ? licenceDetails.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LicenceStorage{" +
                "licences=" + licences +
                ", licenceDetails=" + licenceDetails +
                '}';
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
