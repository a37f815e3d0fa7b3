/*
 * Declares a screen that navigates by destination id to another Screen and exposes a Footer.
 */
package com.solsalor.client.sunshine.ui;

public interface Screen {
    public Screen navigate(final String destinationId);

    public Footer getFooter();
}
