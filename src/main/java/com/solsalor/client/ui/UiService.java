package com.solsalor.client.ui;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.SdkPlugin;

/**
 * The client's user interface: the screens the billing providers add to it.
 */
public interface UiService {

    /**
     * Adds the provider's screen; the client hands it the services it asks for.
     * @param plugin The screen to add.
     * @throws CodedException If the screen cannot be added.
     */
    void registerPlugin(SdkPlugin plugin) throws CodedException;
}
