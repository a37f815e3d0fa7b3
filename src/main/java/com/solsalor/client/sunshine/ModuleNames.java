/*
 * Supplies two fixed module names, the shared one and the loading screen, as constants that do not
 * read the stored owner.
 */
package com.solsalor.client.sunshine;

import com.solsalor.client.sunshine.naming.NameProvider;

class ModuleNames implements NameProvider {
    ModuleNames(final BaseWrapper wrap) {
        owner = wrap;
    }

    @Override
    public String getSharedName() {
        return "client-shared";
    }

    @Override
    public String getLoadingScreenName() {
        return "charonLoadingScreen";
    }

    final BaseWrapper owner;
}
