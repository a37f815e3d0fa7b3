/*
 * Gives a module its id, skin and named attributes.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.shared.sunshine.ui.Skin;

public interface ModuleContext
{
    String getModuleId();

    Skin getSkin();

    Object getAttribute(String name);
}
