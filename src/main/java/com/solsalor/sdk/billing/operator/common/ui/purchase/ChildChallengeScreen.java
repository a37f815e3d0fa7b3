/*
 * Builds the child challenge screen from the ChildChallengeConfig passed as args[0], showing its
 * question and three answer buttons. Each button sends CHILD_CHALLENGE_ANSWERED with the code that
 * check computed for that button's value. The handler therefore learns right or wrong from the
 * code alone.
 */
package com.solsalor.sdk.billing.operator.common.ui.purchase;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.sdk.billing.operator.common.identify.ChildChallengeConfig;
import com.solsalor.sdk.billing.operator.common.identify.FlowEvent;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Asks the child challenge (args[0]): each answer button sends the challenge code for its answer.
 */
public class ChildChallengeScreen implements ViewFactory {

	@Override
	public View createView(Activity activity, ModuleContext module, SunshineSession session, ClientEnvironment environment, Object... args) {
		Skin skin = module.getSkin();
		// The step must pass the challenge as the first argument; an empty args array throws here.
		ChildChallengeConfig challenge = (ChildChallengeConfig) args[0];
		int answer = challenge.getAnswer();
		return ScreenBuilder.create(activity, skin, environment)
				.withBackground()
				.withHeader()
				.withTitle(skin.getString("operatorChildChallengeTitle"))
				.content()
				.addText(challenge.getQuestion())
				.addButton(String.valueOf(answer - 1), FlowEvent.CHILD_CHALLENGE_ANSWERED, challenge.check(answer - 1))
				.addButton(String.valueOf(answer), FlowEvent.CHILD_CHALLENGE_ANSWERED, challenge.check(answer))
				.addButton(String.valueOf(answer + 1), FlowEvent.CHILD_CHALLENGE_ANSWERED, challenge.check(answer + 1))
				.build();
	}

	@Override
	public ScreenReference getScreenReference() {
		return DialogType.CHILD_CHALLENGE;
	}
}
