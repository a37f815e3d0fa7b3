package com.solsalor.sdk.clientupdate.flow;

/**
 * Module attributes of client-update, as the backend sends them.
 */
public class UpdateKeys
{
    public static final String UPDATE = "update";
    public static final String UPDATE_URL = "updateUrl";
    public static final String OPTIONAL = "optional";
    public static final String MANDATORY = "mandatory";
}
