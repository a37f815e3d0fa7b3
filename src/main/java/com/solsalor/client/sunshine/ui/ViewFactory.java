package com.solsalor.client.sunshine.ui;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.client.sunshine.state.State;

public interface ViewFactory {
    /**
     * The extra args are untyped, so caller and implementation must agree on their order and
     * types.
     */
    public View createView(Activity activity, Module module, State representation, ClientEnvironment environment, Object... args);

    public BuilderProvider getBuilder();
}
