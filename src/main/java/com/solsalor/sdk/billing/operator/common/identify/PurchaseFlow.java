/*
 * Declares the operator billing purchase as a table of transitions, each naming a source handler,
 * the event or command that triggers it, and the handler to run next. The flow starts at
 * ProgressStep and checks the connection. It then walks through the details, child challenge,
 * terms and MO identification to the confirmation screen. Every exit, including cancel, no
 * connection, an unset language, a failed challenge, and back on the details, challenge, result,
 * terms and confirmation screens, leads to PurchaseEndStep.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator billing purchase: connection check, purchase details, child challenge, terms, MO
 * identification and the confirmation of how it ended. Back or cancel ends it on any screen.
 */
public class PurchaseFlow extends BaseStateDescriptor {

	/**
	 * Filled once in the constructor and returned as is by getTransitions; the raw List holds
	 * Transition objects.
	 */
	private final List transitions = new ArrayList();

	public PurchaseFlow() {
		// An automatic start and a start from the UI both lead from the progress dialog to the
		// connection check.
		transitions.add(new Transition(ProgressStep.class, FlowCommand.AUTO_START, ConnectionHandler.class));
		transitions.add(new Transition(ProgressStep.class, FlowCommand.START_FROM_UI, ConnectionHandler.class));
		transitions.add(new Transition(ConnectionHandler.class, FlowEvent.CONNECTED, PurchaseDetailsStep.class));
		// Neither no connection nor an unset language shows a screen here; both go straight to the
		// end step.
		transitions.add(new Transition(ConnectionHandler.class, FlowEvent.NO_CONNECTION, PurchaseEndStep.class));
		transitions.add(new Transition(ConnectionHandler.class, FlowEvent.LANGUAGE_NOT_SET, PurchaseEndStep.class));
		transitions.add(new Transition(PurchaseDetailsStep.class, FlowEvent.BUY, ChildChallengeStep.class));
		transitions.add(new Transition(PurchaseDetailsStep.class, FlowEvent.CANCEL, PurchaseEndStep.class));
		transitions.add(new Transition(PurchaseDetailsStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
		transitions.add(new Transition(ChildChallengeStep.class, FlowEvent.CHILD_CHALLENGE_ANSWERED, ChildChallengeHandler.class));
		transitions.add(new Transition(ChildChallengeStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
		transitions.add(new Transition(ChildChallengeHandler.class, FlowEvent.DO_CHILD_CHALLENGE_SUCCESS, ChildChallengeSuccessStep.class));
		// No transition leads from the failure screen back to the challenge. DONE or back ends the
		// purchase, so a wrong answer stops the flow.
		transitions.add(new Transition(ChildChallengeHandler.class, FlowEvent.DO_CHILD_CHALLENGE_FAILURE, ChildChallengeFailureStep.class));
		transitions.add(new Transition(ChildChallengeSuccessStep.class, FlowEvent.CONTINUE, TermsStep.class));
		transitions.add(new Transition(ChildChallengeSuccessStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
		transitions.add(new Transition(ChildChallengeFailureStep.class, FlowEvent.DONE, PurchaseEndStep.class));
		transitions.add(new Transition(ChildChallengeFailureStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
		transitions.add(new Transition(TermsStep.class, FlowEvent.TERMS_ACCEPTED, MoIdentificationHandler.class));
		transitions.add(new Transition(TermsStep.class, FlowEvent.CANCEL, PurchaseEndStep.class));
		transitions.add(new Transition(TermsStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
		// Success and error both reach the same confirmation screen. PurchaseConfirmationScreen
		// picks its text by whether the event brought any arguments.
		transitions.add(new Transition(MoIdentificationHandler.class, FlowEvent.MO_IDENTIFICATION_SUCCESS, PurchaseConfirmationStep.class));
		transitions.add(new Transition(MoIdentificationHandler.class, FlowEvent.MO_IDENTIFICATION_ERROR, PurchaseConfirmationStep.class));
		transitions.add(new Transition(PurchaseConfirmationStep.class, FlowEvent.DONE, PurchaseEndStep.class));
		transitions.add(new Transition(PurchaseConfirmationStep.class, ActivityEvent.BACK, PurchaseEndStep.class));
	}

	@Override
	public List getTransitions() {
		return transitions;
	}
}
