/*
 * Shows the child challenge screen with a challenge object kept in the flow host, so the same
 * ChildChallengeConfig is reused across visits and redrawn each time the step runs.
 */
package com.solsalor.sdk.billing.operator.common.identify;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.sdk.billing.operator.common.ui.DialogType;

/**
 * Asks the child challenge the host keeps under "childChallengeConfig", drawing a new one each
 * time.
 */
public class ChildChallengeStep implements FlowHandler {

	private final ModuleService screens;

	private final PanelLoader panelLoader;

	public ChildChallengeStep(ModuleService screens, PanelLoader panelLoader) {
		this.screens = screens;
		this.panelLoader = panelLoader;
	}

	@Override
	public void handle(Activity activity, FlowHost host, ModuleContext module, SunshineSession session, Object... args) {
		// The host stores the challenge under this key. The first visit creates and stores it, and
		// later visits call run() so a retry gets new numbers.
		ChildChallengeConfig challenge = (ChildChallengeConfig) host.get("childChallengeConfig");
		if (challenge == null) {
			challenge = new ChildChallengeConfig();
			host.put("childChallengeConfig", challenge);
		} else {
			challenge.run();
		}
		// Unlike ScreenStep, this passes the challenge itself as the panel argument, which
		// ChildChallengeScreen reads as args[0].
		panelLoader.loadPanelWithSession(screens.getScreen(DialogType.CHILD_CHALLENGE), session, module, activity, challenge);
	}
}
