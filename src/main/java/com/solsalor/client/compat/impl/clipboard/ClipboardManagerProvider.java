package com.solsalor.client.compat.impl.clipboard;

import android.content.ClipData;
import android.content.Context;

import com.solsalor.client.compat.api.clipboard.ClipboardManager;

/**
 * Gives the clipboard manager for the running SDK level; every level the app runs on has the
 * platform's clip clipboard.
 */
public class ClipboardManagerProvider {

    public ClipboardManager get(final Context context, final int sdkVersion) {
        return new ClipboardManager() {
            @Override
            public void copyToClipboard(final String label, final String text) {
                final android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        };
    }
}
