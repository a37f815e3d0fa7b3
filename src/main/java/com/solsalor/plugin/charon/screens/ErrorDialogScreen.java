/*
 * Builds a message screen that shows either a caller-supplied text or the skin's default error
 * text. The message is placed in the content area between the background, header, remote and
 * footer from ScreenBuilder. The screen is reported under the OK info dialog reference rather than
 * a reference of its own.
 */
package com.solsalor.plugin.charon.screens;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.ScreenBuilder;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.charon.constants.TextKeys;
import com.solsalor.shared.sunshine.ui.Skin;

public class ErrorDialogScreen implements ViewFactory {

	@Override
	public View createView(Activity activity, ModuleContext module, SunshineSession state, ClientEnvironment environment, Object... customData) {
		Skin skin = module.getSkin();
		String message = skin.getString(TextKeys.errorText);
		// Only the first custom argument is used, and it must be a String or the cast throws
		// ClassCastException; with no arguments the skin text is kept.
		if (customData.length != 0) {
			message = (String) customData[0];
		}
		return ScreenBuilder.create(activity, skin, environment)
			.withBackground()
			.withHeader()
			.withRemote(DefaultClientContext.getInstance().getSunshineRemote())
			.withFooter()
			.content()
			.addMessage(message)
			.build();
	}

	@Override
	public ScreenReference getScreenReference() {
		// Returns the same reference as the info dialog, so both factories carry the
		// charon-wrapper module id and the OkInfoDialogScreen screen id.
		return InfoDialogScreen.OK_INFO_DIALOG_SCREEN;
	}

}
