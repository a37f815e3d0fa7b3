package com.solsalor.sdk.billing.operator.common.ui.challenge;

/**
 * Results of the child challenge, sent as text with the challenge's answer.
 */
public interface ChildChallengeCodes {

	int SUCCESS = 1;

	int FAILURE = 0;

}
