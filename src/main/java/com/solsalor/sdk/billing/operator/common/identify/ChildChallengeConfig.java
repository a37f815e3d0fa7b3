package com.solsalor.sdk.billing.operator.common.identify;

import com.solsalor.sdk.billing.operator.common.ui.challenge.ChildChallengeCodes;

import java.util.Random;

/**
 * The child challenge: a sum of two small numbers the user has to answer. {@link #run()} draws a
 * new one.
 */
public class ChildChallengeConfig {

	private final Random random = new Random();

	private int first;

	private int second;

	public ChildChallengeConfig() {
		run();
	}

	public void run() {
		first = 2 + random.nextInt(8);
		second = 2 + random.nextInt(8);
	}

	public String getQuestion() {
		return first + " + " + second + " = ?";
	}

	public int getAnswer() {
		return first + second;
	}

	/**
	 * @return the challenge code, as text, for the given answer
	 */
	public String check(int answer) {
		return String.valueOf(answer == getAnswer() ? ChildChallengeCodes.SUCCESS : ChildChallengeCodes.FAILURE);
	}
}
