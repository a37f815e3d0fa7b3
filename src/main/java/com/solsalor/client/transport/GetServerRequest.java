package com.solsalor.client.transport;

import com.solsalor.shared.Action;
import com.solsalor.shared.ClassRegistry;

import java.io.IOException;
import java.util.List;

/**
 * Sends the first action as a GET to the fallback endpoint, its id and body in the query.
 */
public class GetServerRequest extends BaseServerRequest {

    public GetServerRequest(List actions, ServerConfig config,
            ClassRegistry registry) {
        super(actions, config, registry);
    }

    @Override
    public void writeRequestBody() throws IOException {
        connection.setRequestMethod("GET");
    }

    @Override
    public String getUrl() {
        return buildUrl((Action) actions.get(0), config);
    }
}
