/*
 * Declares the language-select flow as a fixed list of transitions, each naming a source step, an
 * event and the step that follows. The list is built once in the constructor and returned as is by
 * getTransitions.
 */
package com.solsalor.sdk.languageselect.flow;

import com.solsalor.client.sunshine.Transition;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.event.FlowCommand;
import com.solsalor.client.sunshine.flow.BaseStateDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * At start-up (or on a locale change) keeps the language already chosen and asks only when none
 * is; from the menu it always asks.
 */
public class LanguageSelectFlow extends BaseStateDescriptor
{
    private final List transitions = new ArrayList();

    public LanguageSelectFlow()
    {
        transitions.add(new Transition(LanguageStartStep.class, FlowCommand.AUTO_START, LanguageCheckStep.class));
        transitions.add(new Transition(LanguageStartStep.class, ActivityEvent.LOCALE_CHANGED, LanguageCheckStep.class));
        // Started from the menu, the check is skipped, so the selector shows even when a language
        // is already stored.
        transitions.add(new Transition(LanguageStartStep.class, FlowCommand.START_FROM_UI, LanguageSelectorStep.class));
        transitions.add(new Transition(LanguageCheckStep.class, LanguageSelectEvent.LANGUAGE_SET, LanguageChosenStep.class));
        transitions.add(new Transition(LanguageCheckStep.class, LanguageSelectEvent.SHOW_SELECTOR, LanguageSelectorStep.class));
        transitions.add(new Transition(LanguageSelectorStep.class, LanguageSelectEvent.LANGUAGE_CHOSEN, LanguageChosenStep.class));
        // Leaving the selector with back still reaches the chosen step, with no code, so the
        // stored language is applied again.
        transitions.add(new Transition(LanguageSelectorStep.class, ActivityEvent.BACK, LanguageChosenStep.class));
    }

    @Override
    public List getTransitions()
    {
        return transitions;
    }
}
