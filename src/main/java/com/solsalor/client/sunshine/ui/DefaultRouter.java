package com.solsalor.client.sunshine.ui;

import android.app.Activity;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.LinkedList;

/**
 * Router of the legacy UI: keeps the screens navigated to; stepping back from the first one
 * finishes the activity.
 */
@Deprecated
class DefaultRouter implements Router {

    private final Activity activity;
    private final Skin skin;
    private final ClientEnvironment environment;
    private final LinkedList history = new LinkedList();

    DefaultRouter(Activity activity, Skin skin, ClientEnvironment environment) {
        this.activity = activity;
        this.skin = skin;
        this.environment = environment;
    }

    /**
     * Navigates from the current screen and remembers the screen reached.
     */
    Screen navigate(String destinationId) {
        Screen next = ((Screen) history.getFirst()).navigate(destinationId);
        history.addFirst(next);
        return next;
    }

    @Override
    public Screen current() {
        return history.isEmpty() ? null : (Screen) history.getFirst();
    }

    @Override
    public Router back() {
        if (history.size() > 1) {
            history.removeFirst();
        } else {
            activity.finish();
        }
        return this;
    }
}
