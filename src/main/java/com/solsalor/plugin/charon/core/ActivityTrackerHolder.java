/*
 * Holds the single shared ActivityStack, created when this class is first loaded.
 */
package com.solsalor.plugin.charon.core;

class ActivityTrackerHolder {
    public static final ActivityStack INSTANCE = new ActivityStackImpl();

    private ActivityTrackerHolder() { }

}
