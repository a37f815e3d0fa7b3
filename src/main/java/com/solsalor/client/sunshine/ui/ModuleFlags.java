/*
 * Holds one shared string constant that names a module flag.
 */
package com.solsalor.client.sunshine.ui;

public class ModuleFlags {
    public static final String CHARON_MODULE_FLAG = "isCharonModule";
}
