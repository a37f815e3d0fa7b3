/*
 * Defines the named events of the Charon flow, covering the free trial, licence checks, purchases,
 * connection results and discovery. Each constant carries an event string that getId returns, and
 * that string often differs from the constant's own name. One free trial timer service fires
 * FREE_TRIAL_EXPIRED through the session's onEvent once its delay runs out.
 */
package com.solsalor.plugin.charon.flow.event;

import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * Events of the Charon flow, each identified by its event name.
 */
public enum CharonEvent implements Identifiable {
    FREE_TRIAL_EXPIRED("freeTrialExpiredEvent"),
    FREE_TRIAL_TO_BACKGROUND("freeTrialToBackGroundEvent"),
    FREE_TRIAL_TO_FOREGROUND("freeTrialToForegroundEvent"),

    CHECK_LICENCE("CheckLicenceEvent"),
    HAS_LICENCE("HasLicenceEvent"),
    CONSUME_LICENCE("ConsumeLicenceEvent"),
    LICENCE_CONSUMED("LicenceConsumed"),

    TICKET_CREATED("LicenceTicketCreated"),
    FREE_TRIAL_TICKET_CREATED("FreeTrialLicenceTicketCreated"),
    NO_LICENCE("NoLicenceEvent"),

    DIALOG_OK("OkInfoDialogOkEvent"),

    START_FREE_TRIAL("StartFreeTrialEvent"),
    START_PURCHASE("StartPurchaseEvent"),
    START_FREE_TRIAL_PURCHASE("FreeTrialPurchaseEvent"),
    EXIT("exit"),
    PURCHASE_SUCCEED("PurchaseSucceedEvent"),
    GET_EXISTING_PURCHASES("GetExistingPurchases"),
    FREE_TRIAL_PURCHASE_SUCCEED("FreeTrialPurchaseSucceedEvent"),
    GET_EXISTING_PURCHASES_SUCCEED("GetExistingPurchasesSucceedEvent"),
    CONSUME("ConsumeEvent"),
    CONNECTION_FAILED("ConnectionFailedEvent"),
    CONNECTION_OK("ConnectionOkEvent"),
    SHOW_DISCOVERY("ShowDiscoveryEvent"),
    SKIP_DISCOVERY("SkipDiscoveryEvent");

    private final String eventName;

    private CharonEvent(final String eventName) {
        this.eventName = eventName;
    }

    /**
     * The lookup goes by constant name, not by the event string. For example, "CHECK_LICENCE"
     * resolves, but "CheckLicenceEvent" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static CharonEvent fromName(final String name) {
        return CharonEvent.valueOf(CharonEvent.class, name);
    }

    /**
     * values() already returns a new array, so callers may change the result without touching the
     * enum.
     */
    public static CharonEvent[] getValues() {
        return CharonEvent.values().clone();
    }

    @Override
    public String getId() {
        return eventName;
    }
}
