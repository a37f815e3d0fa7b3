package com.solsalor.client.compat.api.permission;

import java.util.List;

/**
 * Told the answers once the permissions asked for are granted or denied.
 */
public interface OnPermissionResponse {

    /**
     * @param requestCode The code the request was made with.
     * @param results The {@link PermissionResult} of each permission asked for.
     */
    void onPermissionResponse(int requestCode, List results);
}
