package com.solsalor.client.compat.api.permission;

import java.util.List;

/**
 * The platform's permissions: which the app holds, and asking the user for more.
 */
public interface PermissionService {

    boolean hasPermission(String permission);

    /**
     * Asks for the permissions; the response is told the answers.
     */
    void requestPermission(OnPermissionResponse response, int requestCode, List permissions);

    /**
     * @param results The {@link PermissionResult}s of a response.
     * @return true if the results grant the permission.
     */
    boolean isGranted(List results, String permission);
}
