/*
 * Declares a factory that builds an Android View from an activity, module context, session, client
 * environment and varargs arguments, and exposes a ScreenReference.
 */
package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.view.ScreenReference;

public interface ViewFactory {
    public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args);

    public ScreenReference getScreenReference();
}
