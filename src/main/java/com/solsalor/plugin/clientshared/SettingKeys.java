package com.solsalor.plugin.clientshared;

/**
 * Contains unique keys of the settings.
 */
public class SettingKeys {
    /**
     * Keys into Settings; the values must match the setting names exactly.
     */
    public static final String INFO_MODULE_NAME = "infoModuleName";
    public static final String LANGUAGE_MODULE_NAME = "languageModuleName";
    public static final String CONTACT_EMAIL = "contactEmail";
}
