/*
 * Declares a router that exposes its current Screen and a back step returning a Router.
 */
package com.solsalor.client.sunshine.ui;

public interface Router {
    public Screen current();

    public Router back();
}
