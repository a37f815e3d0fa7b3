package com.solsalor.plugin.clientshared.flow;

import com.solsalor.client.sunshine.flow.BaseStateDescriptor;

import java.util.Collections;
import java.util.List;

/**
 * Flow of the "client-shared" module. The module only lends its screens and skin to the others
 * and is never started, so it has no transitions.
 */
public class ClientSharedFlow extends BaseStateDescriptor {

    @Override
    public List getTransitions() {
        return Collections.EMPTY_LIST;
    }
}
