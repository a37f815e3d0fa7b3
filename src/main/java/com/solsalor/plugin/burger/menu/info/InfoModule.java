/*
 * Declares an empty public class with no members.
 */
package com.solsalor.plugin.burger.menu.info;

public class InfoModule {
}
