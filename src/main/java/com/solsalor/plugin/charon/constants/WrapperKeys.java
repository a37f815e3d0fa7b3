/*
 * Module id that both screen enums return from getModuleId.
 */
package com.solsalor.plugin.charon.constants;

public class WrapperKeys {

	public static final String wrapperName = "charon-wrapper";

}
