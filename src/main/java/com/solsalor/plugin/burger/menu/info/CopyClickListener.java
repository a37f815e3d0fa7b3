/*
 * Click handler for the copy button on the info screen: on each click it passes its stored text
 * and the user info's consumer id to the clipboard manager.
 */
package com.solsalor.plugin.burger.menu.info;

import android.view.View;

import com.solsalor.client.compat.api.clipboard.ClipboardManager;

class CopyClickListener implements View.OnClickListener {

    final InfoScreenBuilder outer;
    final ClipboardManager clipboard;
    final String text;
    final UserInfo item;

    CopyClickListener(final InfoScreenBuilder _outer, final ClipboardManager _clipboard, final String _text, 
            final UserInfo _item) {
        outer = _outer;
        clipboard = _clipboard;
        text = _text;
        item = _item;
    }

    @Override
    public void onClick(final View v) {
        clipboard.copyToClipboard(text, item.getConsumerId());
    }

}
