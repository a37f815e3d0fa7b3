package com.solsalor.client.sunshine.ui.screen;

import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.client.sunshine.session.SunshineSession;

/**
 * Opens a module from the UI: starts its flow (the current one waits on the back stack) and
 * tells it that it was started from the menu.
 */
public class ModuleScreen implements Screen {

    private final FlowManager flowManager;
    private final SunshineSession session;
    private final String moduleId;

    public ModuleScreen(FlowManager flowManager, SunshineSession session, String moduleId) {
        this.flowManager = flowManager;
        this.session = session;
        this.moduleId = moduleId;
    }

    @Override
    public void open() {
        flowManager.start(moduleId);
        session.onEvent(FlowCommand.START_FROM_UI);
    }
}
