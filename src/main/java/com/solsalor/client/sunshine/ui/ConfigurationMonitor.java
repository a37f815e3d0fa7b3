/*
 * Keeps a copy of the last seen Configuration and compares each new one against it. A locale
 * difference starts the "language-select" flow on the FlowManager and then sends LOCALE_CHANGED to
 * the session. Otherwise an orientation difference sends ORIENTATION_CHANGED.
 */
package com.solsalor.client.sunshine.ui;

import android.content.res.Configuration;

import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * Monitor for device configuration changes. Reports changes of the device language and of the
 * screen orientation.
 */
public class ConfigurationMonitor {

    private Configuration lastConfiguration;
    private FlowManager tracker;
    private SunshineSession dispatcher;

    public ConfigurationMonitor(final Configuration currentConfiguration,
            final FlowManager tracker, final SunshineSession dispatcher) {
        // Copied with the copy constructor so the baseline is not tied to an object the caller may
        // keep using.
        this.lastConfiguration = new Configuration(currentConfiguration);
        this.tracker = tracker;
        this.dispatcher = dispatcher;
    }

    public void onConfigurationChanged(final Configuration currentConfiguration) {

        // The checks are else-if, so when locale and orientation change together only the locale
        // event is sent.
        if (!lastConfiguration.locale.equals(currentConfiguration.locale)) {
            tracker.start("language-select");
            dispatcher.onEvent(ActivityEvent.LOCALE_CHANGED);

        } else if (lastConfiguration.orientation != currentConfiguration.orientation) {
            dispatcher.onEvent(ActivityEvent.ORIENTATION_CHANGED);
        }

        // The baseline is refreshed on every call, whether or not an event fired, so each change
        // is reported once.
        lastConfiguration = new Configuration(currentConfiguration);
    }

}
