/*
 * Stand-in for the product's backend (there is none to be had here). A small HTTP server on
 * 127.0.0.1 that speaks the client's own wire protocol with the client's own message classes and
 * answers from a JSON data file: the modules to load and the client's properties at start-up, the
 * configuration under a tag (the billing provider list and the providers' settings), and the
 * licence catalogue with the items' prices, and a purchase ticket (a new number each time) for each
 * purchase-ticket request. A ticket is not a payment: it never grants a licence or a licence ticket
 * and never reports a purchase paid; every other request is answered with nothing.
 *
 * Data file:
 * {
 *   "modules": { "<module id>": { "<attribute>": "<text>", ... }, ... },
 *   "properties": { "<name>": <text | [texts] | {name: text}>, ... },
 *   "configuration": { "<tag>": { "<name>": <text | [texts] | {name: text}>, ... }, ... },
 *   "catalogue": [ { "id": 1, "type": 1, "displayOrder": 1, "itemId": "..." }, ... ],
 *   "items": [ { "itemId": "...", "type": "IN_APP", "provider": "...", "title": "...",
 *                "price": "...", "priceAmountMicros": "...", "currency": "...", ... }, ... ],
 *   "requests": [ "<class name of a further client message>", ... ]
 * }
 */
package com.solsalor.stub.backend;

import com.solsalor.sdk.billing.flow.FetchTicketAction;
import com.solsalor.sdk.billing.flow.ItemListMessage;
import com.solsalor.sdk.billing.flow.PurchaseTicketMessage;
import com.solsalor.sdk.billing.flow.MultiProviderSetupFlow;
import com.solsalor.sdk.billing.flow.server.model.PurchaseAction;
import com.solsalor.sdk.billing.flow.server.request.PurchaseStatusRequest;
import com.solsalor.shared.Action;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.DefaultClassRegistry;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.flow.request.ConfigurationRequest;
import com.solsalor.shared.flow.setup.SingleProviderSetupFlow;
import com.solsalor.shared.protocol.charon.message.ConsumeRequest;
import com.solsalor.shared.protocol.charon.message.CreateLicenceRequest;
import com.solsalor.shared.protocol.charon.message.LicenceDetailsData;
import com.solsalor.shared.protocol.charon.message.LicenceListRequest;
import com.solsalor.shared.protocol.charon.message.TicketRequest;
import com.solsalor.shared.protocol.charon.message.UpdateCacheRequest;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;
import com.solsalor.shared.sunshine.message.SetPropertyMessage;
import com.solsalor.shared.sunshine.request.InitRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStub implements HttpHandler {

    private final JSONObject data;

    private final ClassRegistry requests = new DefaultClassRegistry();

    private final List received = Collections.synchronizedList(new ArrayList());

    private int lastTicket;

    private HttpServer server;

    public BackendStub(JSONObject data) throws ReflectiveOperationException, JSONException {
        this.data = data;
        Class[] known = { InitRequest.class, ConfigurationRequest.class, SingleProviderSetupFlow.class,
                MultiProviderSetupFlow.class, CreateLicenceRequest.class, TicketRequest.class, ConsumeRequest.class,
                UpdateCacheRequest.class, FetchTicketAction.class, PurchaseAction.class, PurchaseStatusRequest.class };
        for (int i = 0; i < known.length; i++) {
            bind(known[i]);
        }
        JSONArray more = data.optJSONArray("requests");
        for (int i = 0; more != null && i < more.length(); i++) {
            bind(Class.forName(more.getString(i)));
        }
    }

    private void bind(Class cls) throws ReflectiveOperationException {
        requests.bind(((Action) cls.getDeclaredConstructor().newInstance()).getId(), cls);
    }

    /** Starts a stand-in on a free port of 127.0.0.1, answering from the data file. */
    public static BackendStub start(File dataFile) throws Exception {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        BackendStub stub = new BackendStub(new JSONObject(json));
        stub.start();
        return stub;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** @return the base URL, e.g. "http://127.0.0.1:43210/"; POST and GET are taken on any path */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** @return the class names of the actions received so far, in order */
    public List getReceived() {
        return new ArrayList(received);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            List answer = "POST".equals(exchange.getRequestMethod())
                    ? answerAll(readActions(new DataInputStream(exchange.getRequestBody())))
                    : answerQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = write(answer);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            System.err.println("BackendStub: " + e);
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    /** The POST body: a count byte, then per action its id and fields. */
    private List readActions(DataInputStream in) throws Exception {
        int count = in.readUnsignedByte();
        List actions = new ArrayList();
        for (int i = 0; i < count; i++) {
            int id = in.readInt();
            Class cls = requests.findClass(Integer.valueOf(id));
            if (cls == null) {
                throw new IOException("unknown action id 0x" + Integer.toHexString(id));
            }
            Action action = (Action) cls.getDeclaredConstructor().newInstance();
            action.readFrom(in);
            received.add(cls.getName());
            actions.add(action);
        }
        return actions;
    }

    /** A GET carries one action as text; no text action asks for anything this stand-in gives. */
    private List answerQuery(String query) {
        received.add("GET " + query);
        return new ArrayList();
    }

    private List answerAll(List actions) throws JSONException {
        List answer = new ArrayList();
        for (Iterator i = actions.iterator(); i.hasNext();) {
            Object action = i.next();
            if (action instanceof InitRequest) {
                answer.add(modules());
                answer.addAll(properties(data.optJSONObject("properties")));
            } else if (action instanceof ConfigurationRequest) {
                JSONObject configuration = data.optJSONObject("configuration");
                String tag = ((ConfigurationRequest) action).tag;
                answer.addAll(properties(configuration == null ? null : configuration.optJSONObject(tag)));
            } else if (action instanceof UpdateCacheRequest) {
                answer.add(catalogue());
                answer.add(items());
            } else if (action instanceof FetchTicketAction || action instanceof PurchaseAction) {
                PurchaseTicketMessage ticket = new PurchaseTicketMessage();
                synchronized (this) {
                    ticket.ticket = ++lastTicket;
                }
                answer.add(ticket);
            }
            // licence tickets, licences, consumption and purchase status: refused, so nothing comes back
        }
        return answer;
    }

    private LoadModulesMessage modules() throws JSONException {
        LoadModulesMessage message = new LoadModulesMessage();
        JSONObject modules = data.optJSONObject("modules");
        for (Iterator ids = modules == null ? Collections.emptyIterator() : modules.keys(); ids.hasNext();) {
            String id = (String) ids.next();
            message.moduleConfigs.put(id, texts(modules.getJSONObject(id), new LinkedHashMap()));
        }
        return message;
    }

    private List properties(JSONObject values) throws JSONException {
        List messages = new ArrayList();
        for (Iterator names = values == null ? Collections.emptyIterator() : values.keys(); names.hasNext();) {
            SetPropertyMessage message = new SetPropertyMessage();
            message.name = (String) names.next();
            Object value = values.get(message.name);
            if (value instanceof JSONArray) {
                List list = new ArrayList();
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    list.add(((JSONArray) value).getString(i));
                }
                message.value = list;
            } else if (value instanceof JSONObject) {
                message.value = texts((JSONObject) value, new TranscodableHashMap());
            } else {
                message.value = String.valueOf(value);
            }
            messages.add(message);
        }
        return messages;
    }

    private static Map texts(JSONObject object, Map into) throws JSONException {
        for (Iterator keys = object.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            into.put(key, object.getString(key));
        }
        return into;
    }

    /** The whole catalogue, and no licence. */
    private LicenceListRequest catalogue() throws JSONException {
        List details = new ArrayList();
        JSONArray catalogue = data.optJSONArray("catalogue");
        for (int i = 0; catalogue != null && i < catalogue.length(); i++) {
            JSONObject item = catalogue.getJSONObject(i);
            details.add(new LicenceDetailsData(item.getInt("id"), item.getInt("type"),
                    item.optInt("displayOrder", i), item.getString("itemId")));
        }
        return new LicenceListRequest(details, new ArrayList());
    }

    /** The items for sale, with their providers and prices, as the data file gives them. */
    private ItemListMessage items() throws JSONException {
        ItemListMessage message = new ItemListMessage();
        JSONArray items = data.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            message.items.add((TranscodableHashMap) texts(items.getJSONObject(i), new TranscodableHashMap()));
        }
        return message;
    }

    /** The answer: a four-byte count, then per action its id and fields. */
    private static byte[] write(List actions) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(actions.size());
        for (Iterator i = actions.iterator(); i.hasNext();) {
            Action action = (Action) i.next();
            out.writeInt(action.getId().intValue());
            action.writeTo(out);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** Runs the stand-in until killed: {@code BackendStub <data file>}; prints its base URL. */
    public static void main(String[] args) throws Exception {
        BackendStub stub = start(new File(args[0]));
        System.out.println(stub.getBaseUrl());
    }
}
