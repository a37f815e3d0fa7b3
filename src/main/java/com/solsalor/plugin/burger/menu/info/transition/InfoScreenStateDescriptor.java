/*
 * Describes the flow state of the info screen. From the launcher, both the screen's CLOSE event
 * and the activity BACK event lead to NoOpTransition. The list is built once per instance and
 * returned by reference.
 */
package com.solsalor.plugin.burger.menu.info.transition;

import java.util.ArrayList;
import java.util.List;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;
import com.solsalor.plugin.burger.menu.info.transition.event.InfoScreenEvent;

public class InfoScreenStateDescriptor extends BaseStateDescriptor {

    private final List transitions;

    public InfoScreenStateDescriptor() {
        this.transitions = new ArrayList();
        this.transitions.add(new Transition(InfoScreenLauncher.class, InfoScreenEvent.CLOSE, NoOpTransition.class));
        this.transitions.add(new Transition(InfoScreenLauncher.class, ActivityEvent.BACK, NoOpTransition.class));
    }

    @Override
    public List getTransitions() {
        return this.transitions;
    }
}
