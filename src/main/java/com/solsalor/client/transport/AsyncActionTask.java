/*
 * Runs one action on an Android AsyncTask background thread through ActionClient with the extended
 * timeout. It hands the server's actions or the CodedException to the listener from that same
 * background thread and returns nothing to the later stages.
 */
package com.solsalor.client.transport;

import android.os.AsyncTask;

import com.solsalor.shared.CodedException;
import com.solsalor.shared.Action;

import java.util.List;

class AsyncActionTask extends AsyncTask<Action, Void, List> {

    final ActionClient client;

    final ActionListener listener;

    AsyncActionTask(ActionClient client, ActionListener listener) {
        this.client = client;
        this.listener = listener;
    }

    protected List runInBackground(final Action... actions) {
        try {
            // Only actions[0] is sent; any further elements are ignored.
            final List result = client.execute(actions[0], ActionClient.EXTENDED_TIMEOUT);
            if (listener != null) {
                listener.onResult(result);
            }
        } catch (CodedException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
        return null;
    }

    @Override
    protected List doInBackground(final Action... params) {
        return runInBackground(params);
    }

}
