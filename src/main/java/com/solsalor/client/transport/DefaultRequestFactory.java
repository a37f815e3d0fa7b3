/*
 * Chooses the request kind from the first action alone: when its isFirst flag is set a
 * GetServerRequest is built, otherwise a PostServerRequest that sends every action in the body.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.Action;

import java.util.List;

public class DefaultRequestFactory implements RequestFactory {

    private static final String TAG = "FlexionACS-"
            + DefaultRequestFactory.class.getSimpleName();

    private static boolean isFirstActionFlagged(List actions) {
        if (actions.isEmpty()) {
            // An empty list has no flag to read and falls through to POST.
            return false;
        }
        return ((Action) actions.get(0)).isFirst();
    }

    @Override
    public ServerRequest createRequest(List actions, ServerConfig config,
            ClassRegistry registry) {

        ServerRequest request;
        // Only element 0 is checked, and it must be an Action.
        if (isFirstActionFlagged(actions)) {
            request = new GetServerRequest(actions, config, registry);
        } else {
            request = new PostServerRequest(actions, config,
                    registry);
        }
        return request;
    }

}
