/*
 * Holds the shared HTTP steps of a request. open builds the connection from the subclass URL with
 * product headers, no redirects and timeouts; send has the subclass write its body and demands
 * status 200; readResponse decodes the reply with ResponseReader; disconnect closes it. Calls must
 * go open, send, readResponse, because connection is null until open runs.
 */
package com.solsalor.client.transport;

import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.protocol.Headers;
import com.solsalor.shared.protocol.ItemPayload;
import com.solsalor.shared.Action;
import com.solsalor.util.UrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public abstract class BaseServerRequest implements ServerRequest {

    protected final List actions;

    protected final ServerConfig config;

    protected final ActionSerializer serializer;

    protected final ResponseReader reader;

    /**
     * Set only by open; send and readResponse use it without a null check, while disconnect
     * tolerates null.
     */
    protected HttpURLConnection connection;

    BaseServerRequest(List actions, ServerConfig config,
            ClassRegistry registry) {
        this.actions = actions;
        this.config = config;
        serializer = new ActionSerializer();
        reader = new ResponseReader(registry);
    }

    private InputStream getResponseStream() throws IOException {
        return this.connection.getInputStream();
    }

    protected abstract void writeRequestBody() throws IOException;

    protected abstract String getUrl();

    /**
     * Only ItemPayload items are accepted; any other Action throws IllegalStateException. The item
     * id and encoded body go on the fallback endpoint's query string.
     */
    protected String buildUrl(Action item, ServerConfig config) {
        if (!(item instanceof ItemPayload)) {
            throw new IllegalStateException();
        }
        String url = UrlUtil.urlEncodeUtf8(((ItemPayload) item).getBody());
        String endpoint = config.getFallbackEndpoint();
        StringBuilder requestString = new StringBuilder();
        requestString.append(endpoint);
        // Uses & when the endpoint already has a query string, so an endpoint ending in ?x=1 with
        // id 7 gives ?x=1&actionid=7& followed by the encoded body.
        requestString.append(endpoint.contains("?") ? "&" : "?");
        requestString.append("actionid");
        requestString.append("=");
        requestString.append(item.getId());
        requestString.append("&");
        requestString.append(url);

        return requestString.toString();
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public void send() throws IOException {
        try {
            writeRequestBody();

            // Any status other than 200 is a failure, including a redirect, because following
            // redirects is turned off.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("Communication error! HTTP response code: "
                        + connection.getResponseCode());
            }
        } catch (Throwable error) {
            // rethrow passes the original Throwable on unchanged, including checked exceptions
            // that send does not declare, instead of wrapping it.
            throw rethrow(error);
        }

    }

    @Override
    public void open(int socketTimeout, String product, String productVersion) throws IOException {
        String urlString = getUrl();
        URL url = new URL(urlString);

        connection = openConnection(url);
        connection.setRequestProperty(Headers.X_ACC_PRODUCT_TYPE.getName(),
                product);
        connection.setRequestProperty(Headers.X_ACC_PRODUCT_VERSION.getName(),
                productVersion);

        connection.setInstanceFollowRedirects(false);

        // A timeout of zero or less keeps the connection's own defaults; otherwise seconds become
        // milliseconds, so 60 gives 60000 for both connect and read.
        if (socketTimeout > 0) {
            int timeoutInMillis = socketTimeout * 1000;
            connection.setConnectTimeout(timeoutInMillis);
            connection.setReadTimeout(timeoutInMillis);
        }
    }

    @Override
    public List readResponse() throws IOException {
        return reader.readActions(getResponseStream());
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * The unchecked cast to T lets any Throwable pass as unchecked; the RuntimeException return
     * type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(
            Throwable thr) throws T {
        throw (T) thr;
    }
}
