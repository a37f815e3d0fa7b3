/*
 * Events of the update flow, each carrying the string id that getId returns.
 */
package com.solsalor.sdk.clientupdate.flow;

import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * Events of the client-update flow.
 */
public enum UpdateEvent implements Identifiable
{
    NO_UPDATE("noUpdate"),
    OPTIONAL_UPDATE("optionalUpdateOffered"),
    MANDATORY_UPDATE("mandatoryUpdateOffered"),
    START_DOWNLOAD("startDownload"),
    SKIP_UPDATE("skipUpdate");

    private final String id;

    private UpdateEvent(String id)
    {
        this.id = id;
    }

    @Override
    public String getId()
    {
        return id;
    }
}
