package com.solsalor.client.sunshine.event;

import com.solsalor.shared.sunshine.core.Identifiable;

public enum FlowCommand implements Identifiable {

    /**
     * Sent after the next flow of the pending queue has been started automatically.
     */
    AUTO_START("autoStart"),
    /**
     * The id is "startFromMenu", which differs from the constant name, so fromName needs
     * START_FROM_UI.
     */
    START_FROM_UI("startFromMenu"),
    /**
     * Sent when the current flow is pushed onto the back stack to make room for another one.
     */
    PAUSE("pauseFlow"),
    /**
     * Sent when a flow is taken back from the back stack after the previous one has finished.
     */
    RESUME("resumeFlow");

    private String commandName;

    private FlowCommand(String commandName) {
        this.commandName = commandName;
    }

    /**
     * Matches constant names only; passing an id such as "pauseFlow" throws
     * IllegalArgumentException.
     */
    public static FlowCommand fromName(String name) {
        return Enum.valueOf(FlowCommand.class, name);
    }

    public static FlowCommand[] copyValues() {
        return values().clone();
    }

    @Override
    public String getId() {
        return commandName;
    }

}
