package com.solsalor.client.sunshine.ui.screen;

/**
 * What a menu entry opens.
 */
public interface Screen {
    void open();
}
