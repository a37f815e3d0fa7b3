/*
 * Narrows a map to the entries whose keys are in a set of ids. Null data yields a new empty map.
 * Empty data, or a null or empty id set, returns the input map itself unchanged. Otherwise a new
 * HashMap is built; for example, data {a=1, b=2} with ids {b, c} gives {b=2}.
 */
package com.solsalor.sdk.billing;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapDataFilter implements IDataFilterService {

    private Map applyFilter(Map data, Set ids) {
        Map ans = new HashMap();

        Log.d(this.getClass().getSimpleName(), "Filtering: " + data.keySet() + "\n"
                + "... using filter ids: " + ids);

        // The set is cast unchecked to Set<String>, so a non-String id fails with
        // ClassCastException during iteration.
        for (String filterId : (Set<String>) ids) {
            Object detail = data.get(filterId);
            // Ids missing from the data, or mapped to null, are left out of the result.
            if (detail != null) {
                ans.put(filterId, detail);
            }
        }
        return ans;
    }

    @Override
    public Map filter(Map data, Set ids) {
        Map ans = data;
        if (data == null) {
            Log.d(this.getClass().getSimpleName(), "Nothing to filter (NULL data!)");
            ans = new HashMap();
        } else if (data.isEmpty() || ids == null || ids.isEmpty()) {
            Log.d(this.getClass().getSimpleName(), "Nothing to filter (empty data and/or empty filter ids!)");
        } else {
            ans = applyFilter(data, ids);
        }

        return ans;
    }

}
