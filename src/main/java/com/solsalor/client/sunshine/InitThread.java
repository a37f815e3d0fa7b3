/*
 * On its own thread, composes one request from every message in the owner's message store, sends
 * it, then signals the init callback.
 */
package com.solsalor.client.sunshine;

import android.util.Log;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.Request;
import com.solsalor.util.LogTag;

import java.util.Set;

class InitThread extends Thread {
    InitThread(final BaseWrapper wrap) {
        super();

        this.owner = wrap;
    }

    @Override
    public void run() {
        final Set messages = owner.services.getMessageStore().getMessages();

        try {
            final Request req = owner.compose(messages);

            owner.services.getRequestSender().send(req);
        } catch (final CodedException p) {
            Log.e(LogTag.COMMON.getTag(this), "The init request failed", p);
        }

        // Reached after a successful send or a CodedException, so the callback fires even when the
        // request fails; other exceptions skip it.
        owner.services.getInitCallback().onInitFinished();
    }
    
    final BaseWrapper owner;
}
