/*
 * Contract for starting and stopping what an intent describes.
 */
package com.solsalor.plugin.charon.core;

import android.content.Intent;

public interface IntentHandler {
    void startIntent(Intent intent);
    void stopIntent(Intent intent);
}
