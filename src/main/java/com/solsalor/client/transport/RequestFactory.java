/*
 * Picks the ServerRequest implementation that will carry a given list of actions.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.ClassRegistry;

import java.util.List;

public interface RequestFactory {

    ServerRequest createRequest(List actions, ServerConfig config,
            ClassRegistry registry);
}
