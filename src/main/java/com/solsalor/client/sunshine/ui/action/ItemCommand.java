package com.solsalor.client.sunshine.ui.action;

import android.view.View;

import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * A tap on a list row: reports the row's event with its catalogue entry and item as arguments.
 */
public class ItemCommand implements View.OnClickListener {

    private final SunshineSession session;
    private final Identifiable event;
    private final ItemContext context;

    public ItemCommand(SunshineSession session, Identifiable event, ItemContext context) {
        this.session = session;
        this.event = event;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        session.onEvent(event, context.getStoreItem(), context.getItem());
    }
}
