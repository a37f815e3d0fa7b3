/*
 * Module attribute keys LandingWebScreen reads to decide whether, and from where, to load its web
 * page.
 */
package com.solsalor.plugin.charon.constants;

public class DiscoveryKeys {

	public static final String discoveryUrl = "discovery-url";

	public static final String discoveryEnabled = "discovery-enabled";

}
