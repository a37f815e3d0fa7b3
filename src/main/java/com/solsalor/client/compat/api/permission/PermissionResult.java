/*
 * Pairs a permission name with whether it was granted. The permission service builds these from a
 * check or from the user's answers, and isGranted finds one by its name.
 */
package com.solsalor.client.compat.api.permission;

/**
 * The user's answer for one permission.
 */
public class PermissionResult {

    private final String permission;
    private final boolean granted;

    public PermissionResult(final String permission, final boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
