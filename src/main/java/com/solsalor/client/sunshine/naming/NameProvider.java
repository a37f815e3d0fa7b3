package com.solsalor.client.sunshine.naming;

/**
 * Names of the shared module and of its loading screen.
 */
public interface NameProvider {

    String getSharedName();

    String getLoadingScreenName();
}
