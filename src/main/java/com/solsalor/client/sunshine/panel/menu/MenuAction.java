package com.solsalor.client.sunshine.panel.menu;

/**
 * Behind the header's menu button.
 */
public interface MenuAction {
    void open();
}
