/*
 * Lifecycle of one HTTP exchange: open, send, readResponse in that order, with disconnect closing
 * it afterwards.
 */
package com.solsalor.client.transport;

import java.io.IOException;
import java.util.List;

public interface ServerRequest {
    void open(int socketTimeout, String productType, String productVersion) throws IOException;

    void send() throws IOException;

    List readResponse() throws IOException;

    void disconnect();
}
