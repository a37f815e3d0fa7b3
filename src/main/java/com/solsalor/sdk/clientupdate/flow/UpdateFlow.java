/*
 * Defines the update flow as a list of transitions, each going from a step class on an event to
 * the next step. AUTO_START goes to UpdateCheckStep, which branches on the backend's answer.
 * Optional updates can be skipped. Mandatory ones end in download or exit. The list is built once
 * in the constructor, and getTransitions returns that same list.
 */
package com.solsalor.sdk.clientupdate.flow;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;
import com.solsalor.plugin.charon.flow.event.CharonEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the update the backend announced in the module's attributes ("update": "optional" or
 * "mandatory", "updateUrl"); passes on when there is none or the user skips an optional one.
 */
public class UpdateFlow extends BaseStateDescriptor
{
    private final List transitions = new ArrayList();

    public UpdateFlow()
    {
        transitions.add(new Transition(UpdateStartStep.class, FlowCommand.AUTO_START, UpdateCheckStep.class));
        transitions.add(new Transition(UpdateCheckStep.class, UpdateEvent.NO_UPDATE, UpdateDoneStep.class));
        transitions.add(new Transition(UpdateCheckStep.class, UpdateEvent.OPTIONAL_UPDATE, OptionalUpdateStep.class));
        transitions.add(new Transition(UpdateCheckStep.class, UpdateEvent.MANDATORY_UPDATE, MandatoryUpdateStep.class));
        transitions.add(new Transition(OptionalUpdateStep.class, UpdateEvent.START_DOWNLOAD, DownloadStep.class));
        transitions.add(new Transition(OptionalUpdateStep.class, UpdateEvent.SKIP_UPDATE, UpdateDoneStep.class));
        // BACK on the optional screen has the same effect as skipping.
        transitions.add(new Transition(OptionalUpdateStep.class, ActivityEvent.BACK, UpdateDoneStep.class));
        transitions.add(new Transition(MandatoryUpdateStep.class, UpdateEvent.START_DOWNLOAD, DownloadStep.class));
        // BACK on the mandatory screen closes the activity instead of going on.
        transitions.add(new Transition(MandatoryUpdateStep.class, ActivityEvent.BACK, UpdateExitStep.class));
        // Once a download has started, every way out leads to UpdateExitStep, whether the user
        // accepts the dialog or presses back.
        transitions.add(new Transition(DownloadStep.class, CharonEvent.DIALOG_OK, UpdateExitStep.class));
        transitions.add(new Transition(DownloadStep.class, ActivityEvent.BACK, UpdateExitStep.class));
    }

    @Override
    public List getTransitions()
    {
        return transitions;
    }
}
