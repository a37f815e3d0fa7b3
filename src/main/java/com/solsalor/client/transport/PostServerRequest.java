/*
 * Sends all actions as one binary POST to the main endpoint, with ActionSerializer's format as the
 * body.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.ClassRegistry;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PostServerRequest extends BaseServerRequest {

    public PostServerRequest(List actions, ServerConfig config,
            ClassRegistry registry) {
        super(actions, config, registry);
    }

    @Override
    public void writeRequestBody() throws IOException {
        // Serialized first so the exact byte count is known for Content-Length.
        byte[] requestBody = this.serializer.serialize(actions);

        connection.setRequestMethod("POST");

        connection.setDoOutput(true);
        connection.setDoInput(true);

        connection.setRequestProperty("Content-Type",
                "application/octet-stream");


        connection.setRequestProperty("Content-Length",
                String.valueOf(requestBody.length));
        connection.setRequestProperty("Connection", "close");

        // Opening the output stream commits the headers, so every setRequestProperty call must
        // come before it.
        OutputStream out = connection.getOutputStream();
        out.write(requestBody);
        out.flush();
    }

    @Override
    public String getUrl() {
        return config.getEndpoint();

    }

}
