/*
 * Builds the wrapper's state graph as a list of Transition entries. Each entry names a source
 * state class, an event id and a target state class. The constructor fills the list once,
 * getTransitions hands it out, and getErrorStateClass names ErrorFlow as the error state. On the
 * main path, a connection check leads to a purchase query, then to consumption of purchases, then
 * to a licence check. That check then leads either to game start or to the item store, ticket
 * creation and purchase. ShutdownFlow only ever appears as a target, and ConnectionCheckStep only
 * as a source.
 */
package com.solsalor.plugin.charon.flow;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.WrappeeEvent;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

import java.util.ArrayList;
import java.util.List;

public class CharonWrapperFlow extends BaseStateDescriptor {

    /**
     * Holds every Transition in insertion order. No pair of source class and event constant is
     * added twice, so from any source each listed event has at most one target.
     */
    private final List transitions = new ArrayList();

    public CharonWrapperFlow() {
        // Each transition: source state, event, target state
        transitions.add(new Transition(ConnectionCheckStep.class, CharonEvent.CONNECTION_OK.getId(), PurchaseQueryStep.class));
        // A failed connection skips the purchase query and checks the licence directly. Without a
        // licence it reaches ConnectionErrorStep, and from there OK or Back ends at ShutdownFlow.
        transitions.add(new Transition(ConnectionCheckStep.class, CharonEvent.CONNECTION_FAILED.getId(), LicenceCheckFlow.class));

        transitions.add(new Transition(LicenceCheckFlow.class, CharonEvent.HAS_LICENCE, FreeTrialStartFlow.class));
        transitions.add(new Transition(LicenceCheckFlow.class, CharonEvent.NO_LICENCE, ConnectionErrorStep.class));
        transitions.add(new Transition(ConnectionErrorStep.class, CharonEvent.DIALOG_OK.getId(), ShutdownFlow.class));

        // Existing purchases are consumed before the licence is checked, because
        // ConsumePurchasesFlow leads on to LicenceCheckStep.
        transitions.add(new Transition(PurchaseQueryStep.class, CharonEvent.GET_EXISTING_PURCHASES_SUCCEED.getId(), ConsumePurchasesFlow.class));
        // Back, Exit, Dialog OK and game-exit paths all return to ShutdownFlow. The same holds
        // for the entries further down.
        transitions.add(new Transition(PurchaseQueryStep.class, ActivityEvent.BACK.getId(), ShutdownFlow.class));
        transitions.add(new Transition(PurchaseQueryStep.class, CharonEvent.DIALOG_OK.getId(), ShutdownFlow.class));

        // LicenceCheckStep is reached from ItemDetailsFlow, ProcessPurchasesFlow,
        // ConsumePurchasesFlow and RestoreFlow. It leads to either the free trial start or the
        // item store.
        transitions.add(new Transition(LicenceCheckStep.class, CharonEvent.CONSUME_LICENCE.getId(), FreeTrialStartFlow.class));
        transitions.add(new Transition(LicenceCheckStep.class, CharonEvent.NO_LICENCE.getId(), ItemDetailsFlow.class));
        // LICENCE_CONSUMED starts the game through GameStartState, with no lifecycle tracking.
        // START_FREE_TRIAL goes through GameStartFlow and then, on GAME_START, into
        // LifecycleFlowWrapper, which handles trial expiry and backgrounding.
        transitions.add(new Transition(FreeTrialStartFlow.class, CharonEvent.LICENCE_CONSUMED.getId(), GameStartState.class));
        transitions.add(new Transition(FreeTrialStartFlow.class, CharonEvent.START_FREE_TRIAL.getId(), GameStartFlow.class));
        transitions.add(new Transition(FreeTrialStartFlow.class, CharonEvent.CONNECTION_FAILED.getId(), ConnectionErrorStep.class));

        transitions.add(new Transition(ItemDetailsFlow.class, CharonEvent.START_PURCHASE.getId(), CreateTicketFlow.class));
        transitions.add(new Transition(ItemDetailsFlow.class, CharonEvent.START_FREE_TRIAL_PURCHASE.getId(), CreateTicketFlow.class));
        // OK on the item screen goes back to the licence check rather than ending, and only EXIT
        // leaves through ShutdownFlow.
        transitions.add(new Transition(ItemDetailsFlow.class, CharonEvent.DIALOG_OK.getId(), LicenceCheckStep.class));
        transitions.add(new Transition(ItemDetailsFlow.class, CharonEvent.EXIT.getId(), ShutdownFlow.class));

        transitions.add(new Transition(CreateTicketFlow.class, CharonEvent.FREE_TRIAL_TICKET_CREATED.getId(), FreeTrialPurchaseFlow.class));
        // The ticket type picks the branch. Free-trial tickets go through FreeTrialPurchaseFlow
        // and then a licence recheck. Other tickets go through BillingPurchaseFlow and
        // PurchaseSuccessStep, which consume the purchase.
        transitions.add(new Transition(CreateTicketFlow.class, CharonEvent.TICKET_CREATED.getId(), BillingPurchaseFlow.class));
        transitions.add(new Transition(CreateTicketFlow.class, CharonEvent.CONNECTION_FAILED.getId(), ConnectionErrorStep.class));
        transitions.add(new Transition(BillingPurchaseFlow.class, CharonEvent.PURCHASE_SUCCEED.getId(), PurchaseSuccessStep.class));
        // Back or OK during billing returns to the item screen, so a cancelled or failed purchase
        // can be retried.
        transitions.add(new Transition(BillingPurchaseFlow.class, ActivityEvent.BACK.getId(), ItemDetailsFlow.class));
        transitions.add(new Transition(BillingPurchaseFlow.class, CharonEvent.DIALOG_OK.getId(), ItemDetailsFlow.class));
        transitions.add(new Transition(FreeTrialPurchaseFlow.class, CharonEvent.FREE_TRIAL_PURCHASE_SUCCEED.getId(), ProcessPurchasesFlow.class));
        transitions.add(new Transition(ProcessPurchasesFlow.class, CharonEvent.CHECK_LICENCE.getId(), LicenceCheckStep.class));
        transitions.add(new Transition(ProcessPurchasesFlow.class, CharonEvent.CONNECTION_FAILED.getId(), ConnectionErrorStep.class));
        transitions.add(new Transition(PurchaseSuccessStep.class, CharonEvent.CONSUME.getId(), ConsumePurchasesFlow.class));

        // An OK after consumption and an explicit CHECK_LICENCE both lead to the same recheck.
        transitions.add(new Transition(ConsumePurchasesFlow.class, CharonEvent.DIALOG_OK.getId(), LicenceCheckStep.class));
        transitions.add(new Transition(ConsumePurchasesFlow.class, CharonEvent.CHECK_LICENCE.getId(), LicenceCheckStep.class));
        transitions.add(new Transition(ConsumePurchasesFlow.class, CharonEvent.CONNECTION_FAILED.getId(), ConnectionErrorStep.class));
        transitions.add(new Transition(GameStartFlow.class, WrappeeEvent.GAME_START.getId(), LifecycleFlowWrapper.class));

        // Trial expiry and game exit while the game is running both go to RestoreFlow, which can
        // only continue with CHECK_LICENCE.
        transitions.add(new Transition(LifecycleFlowWrapper.class, CharonEvent.FREE_TRIAL_EXPIRED.getId(), RestoreFlow.class));
        transitions.add(new Transition(LifecycleFlowWrapper.class, WrappeeEvent.GAME_EXIT.getId(), RestoreFlow.class));
        // Sending a free trial to the background parks the flow at ResumeStep. ON_RESUME returns
        // it to LifecycleFlowWrapper, and exit or destroy ends at ShutdownFlow.
        transitions.add(new Transition(LifecycleFlowWrapper.class, CharonEvent.FREE_TRIAL_TO_BACKGROUND.getId(), ResumeStep.class));
        transitions.add(new Transition(RestoreFlow.class, CharonEvent.CHECK_LICENCE.getId(), LicenceCheckStep.class));
        transitions.add(new Transition(ResumeStep.class, WrappeeEvent.ON_RESUME.getId(), LifecycleFlowWrapper.class));
        transitions.add(new Transition(ResumeStep.class, WrappeeEvent.GAME_EXIT.getId(), ShutdownFlow.class));
        transitions.add(new Transition(ResumeStep.class, WrappeeEvent.ON_DESTROY.getId(), ShutdownFlow.class));
        // If the trial expires while the game is in the background, FreeTrialFlow handles it.
        // Bringing the game back to the foreground then passes through RestoreFlow to the licence
        // check.
        transitions.add(new Transition(ResumeStep.class, CharonEvent.FREE_TRIAL_EXPIRED.getId(), FreeTrialFlow.class));
        transitions.add(new Transition(FreeTrialFlow.class, CharonEvent.FREE_TRIAL_TO_FOREGROUND.getId(), RestoreFlow.class));
        transitions.add(new Transition(FreeTrialFlow.class, WrappeeEvent.GAME_EXIT.getId(), ShutdownFlow.class));
        transitions.add(new Transition(ConnectionErrorStep.class, ActivityEvent.BACK.getId(), ShutdownFlow.class));
        transitions.add(new Transition(GameStartState.class, WrappeeEvent.GAME_EXIT.getId(), ShutdownFlow.class));
        // ErrorFlow is the class returned by getErrorStateClass. All three of its exits lead to
        // ShutdownFlow.
        transitions.add(new Transition(ErrorFlow.class, ActivityEvent.BACK.getId(), ShutdownFlow.class));
        transitions.add(new Transition(ErrorFlow.class, CharonEvent.DIALOG_OK.getId(), ShutdownFlow.class));
        transitions.add(new Transition(ErrorFlow.class, CharonEvent.EXIT.getId(), ShutdownFlow.class));
    }

    @Override
    public Class getErrorStateClass() {
        return ErrorFlow.class;
    }

    @Override
    public List getTransitions() {
        // Returns the field itself, not a copy, so any change a caller makes to the list changes
        // this descriptor's graph.
        return transitions;
    }

}
