/*
 * Immutable holder of a module's id, skin and attribute map, handing each back unchanged.
 */
package com.solsalor.client.sunshine.module;

import com.solsalor.shared.sunshine.ui.Skin;

import java.util.Map;

public class DefaultModuleContext implements ModuleContext
{
    private final String moduleId;

    private final Skin skin;

    private final Map attributes;

    public DefaultModuleContext(String moduleId, Skin skin, Map attributes)
    {
        this.moduleId = moduleId;
        this.skin = skin;
        this.attributes = attributes;
    }

    @Override
    public Object getAttribute(String name)
    {
        // Reads the map passed to the constructor, which is kept by reference, so later changes to
        // that map show up here.
        return attributes.get(name);
    }

    @Override
    public String getModuleId()
    {
        return moduleId;
    }

    @Override
    public Skin getSkin()
    {
        return skin;
    }

}
