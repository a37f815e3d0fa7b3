package com.solsalor.client.context;

import com.solsalor.shared.ui.Orientation;

/**
 * Controls the orientation eneabled or not or the locking of the
 * device orientation.
 *
 */
public interface OrientationController {

    /**
     * Reports whether orientation control is enabled; the interface itself says nothing about how
     * lock behaves when it is not.
     */
    boolean isEnabled();

    /**
     * Locks the current orientation.
     */
    void lock();

    /**
     * Returns the current orientation mode.
     * @return The orientation.
     */
    Orientation getOrientation();

}
