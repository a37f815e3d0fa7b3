package com.solsalor.plugin.burger.menu.info;

/**
 * Defines names of icons presented on UI of InfoModule.
 */
public class InfoModuleIcons {
    /**
     * Name of an icon for copy button.
     */
    public static final String COPY_ICON_KEY = "infoModuleCopyIcon";
}
