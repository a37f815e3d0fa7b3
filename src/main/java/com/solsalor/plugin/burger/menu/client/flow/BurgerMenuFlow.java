/*
 * Declares the burger menu flow as a fixed transition table: the CharonFlagStep, paired with the
 * start-from-UI command, leads to BurgerMenuStep, and from BurgerMenuStep either a close event or
 * a back event leads to NoOpTransitionHandler.
 */
package com.solsalor.plugin.burger.menu.client.flow;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.plugin.burger.menu.client.flow.events.FlowEvent;

import java.util.ArrayList;
import java.util.List;

public class BurgerMenuFlow extends BaseStateDescriptor {

    /**
     * Filled once in the constructor; getTransitions returns this same list on every call.
     */
    private final List<Transition> transitions = new ArrayList<Transition>();

    public BurgerMenuFlow() {
        transitions.add(new Transition(CharonFlagStep.class, FlowCommand.START_FROM_UI, BurgerMenuStep.class));
        transitions.add(new Transition(BurgerMenuStep.class, FlowEvent.CLOSE, NoOpTransitionHandler.class));
        transitions.add(new Transition(BurgerMenuStep.class, ActivityEvent.BACK, NoOpTransitionHandler.class));
    }

    @Override
    public List<Transition> getTransitions() {
        return transitions;
    }

}
