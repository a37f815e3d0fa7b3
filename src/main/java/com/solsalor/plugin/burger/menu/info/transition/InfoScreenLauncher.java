/*
 * Opens the info screen as a flow handler. The consumer id is read once from the messages at
 * construction. Each handle call then gathers the current product version and the skin's contact
 * email into a UserInfo. It looks up the screen's view factory by identifier and asks the panel
 * loader to slide that screen in from the bottom, with the UserInfo as its argument.
 */
package com.solsalor.plugin.burger.menu.info.transition;

import android.app.Activity;

import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.client.sunshine.module.ModuleContext;
import com.solsalor.client.sunshine.module.ModuleService;
import com.solsalor.client.sunshine.ui.PanelLoader;
import com.solsalor.client.sunshine.ui.ScreenConfig;
import com.solsalor.client.sunshine.ui.ViewFactory;
import com.solsalor.plugin.burger.menu.info.UserInfo;
import com.solsalor.plugin.burger.menu.info.InfoScreenIdentifier;
import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.messages.Messages;
import com.solsalor.shared.messages.category.MessageCategory;
import com.solsalor.util.StringUtil;

public class InfoScreenLauncher implements FlowHandler {

    private final ModuleService screens;
    private final PanelLoader navigator;
    private final String consumerId;

    public InfoScreenLauncher(ModuleService screens,
                              PanelLoader navigator,
                              Messages messages) {
        this.screens = screens;
        this.navigator = navigator;
        // The text is captured when the launcher is built; handle calls do not read the messages
        // again.
        this.consumerId = messages.get(ResultCodes.CODE_CONSUMER_ID, MessageCategory.DEFAULT).getText();
    }

    @Override public void handle(Activity activity, FlowHost flowHost,
                              ModuleContext activeModule, SunshineSession context, Object... additionalParams) {
        String clientVersion = ProductVersion.CURRENT.toVersionString();
        String csEmail = activeModule.getSkin().getString("contactEmail");
        // When StringUtil reports the skin's contact email as blank, the fixed default address is
        // used instead.
        UserInfo args = new UserInfo(
                this.consumerId,
                clientVersion,
                StringUtil.isBlank(csEmail) ? "cs@mail.example" : csEmail);
        ViewFactory moduleScreen = this.screens.getScreen(InfoScreenIdentifier.INFO_SCREEN_IDENTIFIER);

        // The UserInfo goes last in the call, so the loaded panel receives it as its argument.
        this.navigator.loadPanelWithConfig(moduleScreen, ScreenConfig.SLIDE_IN_FROM_BOTTOM, context, activeModule, activity, args);
    }
}
