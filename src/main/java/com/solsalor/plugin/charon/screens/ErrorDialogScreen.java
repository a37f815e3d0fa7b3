package com.solsalor.plugin.charon.screens;

import android.app.Activity;
import android.view.View;

import com.solsalor.client.context.ContextProvider;
import com.solsalor.client.environment.ClientEnvironment;
import com.solsalor.client.sunshine.module.Module;
import com.solsalor.client.sunshine.state.ScreenState;
import com.solsalor.client.sunshine.ui.ConfigChangeType;
import com.solsalor.client.sunshine.view.ScreenType;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.charon.constants.TextKeys;
import com.solsalor.shared.sunshine.ui.Skin;

public class ErrorDialogScreen implements ViewFactory {

	@Override
	public View createView(Activity activity, Module module, ScreenState state, ClientEnvironment environment, Object... customData) {
		Skin skin = module.getSkin();
		String message = skin.getText(TextKeys.errorText);
		// A first custom argument replaces the skin's generic error text. It must be a String or
		// the cast throws, and a null value is passed on as the message.
		if (customData.length != 0) {
			message = (String) customData[0];
		}
		return ConfigChangeType.create(activity, skin, environment)
			.withBackground()
			.withHeader()
			.withRemote(ContextProvider.getInstance().getSunshineRemote())
			.withFooter()
			.content()
			.addMessage(message)
			.build();
	}

	/**
	 * This error view is registered under the OK info dialog screen type.
	 */
	@Override
	public ScreenType getBuilder() {
		return InfoDialogScreen.OK_INFO_DIALOG_SCREEN;
	}

}
