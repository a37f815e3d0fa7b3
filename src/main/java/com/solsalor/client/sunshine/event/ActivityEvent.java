/*
 * Lists the activity lifecycle and configuration events a flow can be told about; each constant
 * carries the string id that getId returns.
 */
package com.solsalor.client.sunshine.event;

import com.solsalor.shared.sunshine.core.Identifiable;

public enum ActivityEvent implements Identifiable {

    ON_START("onStart"),
    ON_RESTART("onRestart"),
    ON_RESUME("onResume"),
    ON_PAUSE("onPause"),
    ON_STOP("onStop"),
    ON_DESTROY("onDestroy"),
    BACK("back"),
    ORIENTATION_CHANGED("onOrientationChanged"),
    LOCALE_CHANGED("localeChanged"),
    ON_RECREATE("onRecreate");

    private String eventName;

    private ActivityEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Matches the constant's Java name, such as ON_START, not its id "onStart"; an unknown name
     * throws IllegalArgumentException and a null one NullPointerException.
     */
    public static ActivityEvent fromName(String name) {
        return Enum.valueOf(ActivityEvent.class, name);
    }

    public static ActivityEvent[] copyValues() {
        return values().clone();
    }

    @Override
    public String getId() {
        return eventName;
    }

}
