package com.solsalor.client.sunshine.session;

import com.solsalor.client.sunshine.event.StateListener;

/**
 * The session of the running flows: events go to the flow in charge.
 */
public interface SunshineSession extends StateListener {
}
