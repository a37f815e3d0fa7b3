package com.solsalor.shared;

/**
 * Interface Receiver
 * <p>
 * <b>Description:</b> Accepts a callback.
 * <p>
 */
public interface Receiver {

    /**
     * final on an interface method parameter does not bind implementing methods.
     */
    void accept(final Callback h);
}
