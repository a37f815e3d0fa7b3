package com.solsalor.plugin.burger.menu.a;

/**
 * Has no members; InfoModuleKeys documents the message keys of its UI.
 */
public class InfoModule {
}
