package com.solsalor.plugin.burger.menu.info;

/**
 * Defines keys of localized messages used from UI of {@link InfoModule}.
 */
public class InfoModuleKeys {
    /**
     * Message lookup keys; renaming one breaks its lookup unless the messages match.
     */
    public static final String BACK_KEY = "infoModuleBack";
    public static final String CONTACT_KEY = "infoModuleContact";
    public static final String USER_ID_KEY = "infoModuleUserID";
    public static final String VERSION_KEY = "infoModuleVersion";
}
