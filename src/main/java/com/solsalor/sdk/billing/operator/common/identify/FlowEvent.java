/*
 * Names the events the purchase flow's transitions react to, each with a string id returned by
 * getId(). Screens send them from their buttons, and handlers fire them when their work ends.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.shared.sunshine.core.Identifiable;

/**
 * Events of the operator billing purchase flow.
 */
public enum FlowEvent implements Identifiable {

	CONNECTED("connected"),
	NO_CONNECTION("noConnection"),
	LANGUAGE_NOT_SET("languageNotSet"),
	BUY("buy"),
	CANCEL("cancel"),
	/**
	 * Each answer button of ChildChallengeScreen sends this, and the transition table hands it to
	 * ChildChallengeHandler.
	 */
	CHILD_CHALLENGE_ANSWERED("childChallengeAnswered"),
	DO_CHILD_CHALLENGE_SUCCESS("doChildChallengeSuccess"),
	DO_CHILD_CHALLENGE_FAILURE("doChildChallengeFailure"),
	CONTINUE("continue"),
	TERMS_ACCEPTED("termsAccepted"),
	MO_IDENTIFICATION_SUCCESS("moIdentificationSuccess"),
	MO_IDENTIFICATION_ERROR("moIdentificationError"),
	PURCHASE_ERROR("purchaseError"),
	DONE("done");

	private final String id;

	private FlowEvent(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}
}
