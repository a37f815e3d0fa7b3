package com.solsalor.client.compat.api.clipboard;

/**
 * The device's clipboard.
 */
public interface ClipboardManager {

    /**
     * Puts the text on the clipboard.
     * @param label What the text is, for the user.
     * @param text The text to copy.
     */
    void copyToClipboard(String label, String text);
}
