/*
 * Events the language-select steps fire to move the flow on; each carries the string id returned
 * by getId, and LanguageSelectFlow maps them to the next step.
 */
package com.solsalor.sdk.languageselect.flow;

import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * Events of the language-select flow.
 */
public enum LanguageSelectEvent implements Identifiable
{
    LANGUAGE_SET("languageSet"),
    SHOW_SELECTOR("showLanguageSelector"),
    LANGUAGE_CHOSEN("languageChosen");

    private final String id;

    private LanguageSelectEvent(String id)
    {
        this.id = id;
    }

    @Override
    public String getId()
    {
        return id;
    }
}
