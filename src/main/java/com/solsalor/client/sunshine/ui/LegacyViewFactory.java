/*
 * Deprecated static helper that returns a new DefaultRouter built from the activity, skin and
 * environment, typed as Router.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.shared.sunshine.ui.Skin;

@Deprecated
public class LegacyViewFactory {
    public static Router create(Activity activity, Skin skin, ClientEnvironment environment) {
        return new DefaultRouter(activity, skin, environment);
    }
}
