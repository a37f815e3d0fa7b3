/*
 * Sends requests through ActionClient to a local backend started from the DATA JSON and checks the
 * decoded answers, the requests a recording handler receives, and the analytics events logged for
 * each send. The client reads its main and fallback URLs from a two-key SharedContext, so a test
 * can point it at the backend or at a port that never answers. Each test starts and stops its own
 * backend.
 */
package com.solsalor.client.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solsalor.client.analytics.FlexionAnalytics;
import com.solsalor.client.analytics.event.AnalyticsEvent;
import com.solsalor.client.request.RequestClient;
import com.solsalor.client.request.RequestHandler;
import com.solsalor.client.ui.ClassRegistryFactory;
import com.solsalor.shared.Action;
import com.solsalor.shared.ClassKeys;
import com.solsalor.shared.ClassRegistry;
import com.solsalor.shared.CodedException;
import com.solsalor.shared.DispatchingHandler;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.Request;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.config.value.SettingValue;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.flow.request.ConfigurationRequest;
import com.solsalor.shared.protocol.ItemPayload;
import com.solsalor.shared.protocol.charon.message.LicenceDetailsData;
import com.solsalor.shared.protocol.charon.message.LicenceListRequest;
import com.solsalor.shared.protocol.charon.message.TicketRequest;
import com.solsalor.shared.protocol.charon.message.UpdateCacheRequest;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;
import com.solsalor.shared.sunshine.message.SetPropertyMessage;
import com.solsalor.shared.sunshine.request.InitRequest;
import com.solsalor.stub.backend.BackendStub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Actions sent through ActionClient to the backend stand-in, and the answers handled.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionClientTest {

    /**
     * The backend's data: module config and properties answer init, the billing tag answers a
     * configuration request with a list and a map, and the one catalogue item answers a cache
     * update. org.json's lenient parser accepts the unquoted keys and single quotes.
     */
    private static final String DATA = "{modules: {'client-update': {update: 'none'}},"
            + " properties: {language: 'en'},"
            + " configuration: {billing: {billingPriorityList: ['paypal', 'fortumo'], paypal: {mode: 'sandbox'}}},"
            + " catalogue: [{id: 1, type: 1, displayOrder: 1, itemId: 'full.licence'}]}";

    private BackendStub backend;
    private ClassRegistry registry;
    /**
     * Analytics events the client logged, in order.
     */
    private final List events = new ArrayList();
    /**
     * Decoded requests passed to the recorder, in order.
     */
    private final List handled = new ArrayList();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStub(new JSONObject(DATA));
        backend.start();
        // A fresh registry per test, so bindings and callback don't leak between tests.
        registry = ClassRegistryFactory.create();
        // The callback that decoded messages carry; the init test checks it is this same object.
        registry.setCallback(new PlatformCallback(Platform.CHARON));
        registry.addHandler(new DispatchingHandler(registry));
        // Stores each request it is given and returns null.
        RequestHandler recorder = new RequestHandler() {
            @Override
            public List update(Request request) {
                handled.add(request);
                return null;
            }
        };
        // Binds each message class under its key with the recorder as handler, which is how
        // answers of these types reach handled.
        registry.bindWithLoader(ClassKeys.CLASS_LOAD_MODULES, LoadModulesMessage.class, recorder);
        registry.bindWithLoader(ClassKeys.CLASS_SET_PROPERTY, SetPropertyMessage.class, recorder);
        registry.bindWithLoader(ResultCodes.CODE_458866, LicenceListRequest.class, recorder);
    }

    @After
    public void tearDown() {
        // Stopped after every test so its port is given up.
        backend.stop();
    }

    private ActionClient client(final String main, final String fallback) {
        SharedContext settings = new SharedContext() {
            @Override
            public SettingValue get(Integer key) {
                // CODE_655374 gives the main URL and CODE_655385 the fallback; any other key
                // yields a value holding null.
                return new SettingValue(ResultCodes.CODE_655374.equals(key) ? main
                        : ResultCodes.CODE_655385.equals(key) ? fallback : null);
            }
        };
        FlexionAnalytics analytics = new FlexionAnalytics(RuntimeEnvironment.getApplication(), null) {
            @Override
            public synchronized void log(AnalyticsEvent event) {
                events.add(event);
                super.log(event);
            }
        };
        return new ActionClient(new ServerConfig(settings), registry, analytics, new DefaultRequestFactory());
    }

    private ActionClient client() {
        // Main and fallback are two paths on the same backend; the fallback carries its own query
        // string v=1.
        return client(backend.getBaseUrl() + "main", backend.getBaseUrl() + "fallback?v=1");
    }

    @Test
    public void initIsAnsweredWithModulesAndProperties() throws Exception {
        List answer = new RequestClient(client()).send(new InitRequest(new HashSet()));

        // Init is answered with the module configs first and the language property second.
        assertEquals(2, answer.size());
        LoadModulesMessage modules = (LoadModulesMessage) answer.get(0);
        assertEquals("none", ((Map) modules.moduleConfigs.get("client-update")).get("update"));
        SetPropertyMessage language = (SetPropertyMessage) answer.get(1);
        assertEquals("language", language.name);
        assertEquals("en", language.value);
        // The message carries the registry's own callback object, not a copy.
        assertSame(registry.getCallback(), language.getCallback());
        // send also passed each answer through the recorder, in the same order.
        assertEquals(answer, handled);
        AnalyticsEvent event = (AnalyticsEvent) events.get(0);
        // The send's analytics event reports success and names the platform as productType.
        assertEquals("ok", event.getFields().get("status"));
        assertEquals("CHARON", event.getFields().get("productType"));
    }

    @Test
    public void configurationCarriesListsAndMaps() throws Exception {
        ConfigurationRequest request = new ConfigurationRequest();
        request.tag = "billing";

        List answer = new RequestClient(client()).execute(request);

        // The JSON array arrives as a List in the first property message, the nested object as a
        // TranscodableHashMap in the second.
        assertEquals(Arrays.asList("paypal", "fortumo"), ((SetPropertyMessage) answer.get(0)).value);
        TranscodableHashMap paypal = (TranscodableHashMap) ((SetPropertyMessage) answer.get(1)).value;
        assertEquals("sandbox", paypal.get("mode"));
    }

    @Test
    public void catalogueComesWithoutLicencesAndTicketsAreRefused() throws Exception {
        RequestClient requests = new RequestClient(client());

        // A cache update with no items is answered with a licence list.
        LicenceListRequest list = (LicenceListRequest) requests.send(new UpdateCacheRequest(new ArrayList())).get(0);
        assertEquals("full.licence", ((LicenceDetailsData) list.getLicenceDetails().get(0)).getItemId());
        // The catalogue item comes back as licence details, while the licences themselves stay
        // empty.
        assertTrue(list.getLicences().isEmpty());

        assertTrue(requests.send(new TicketRequest(1)).isEmpty());
    }

    @Test
    public void firstActionGoesAsGetToTheFallback() throws Exception {
        // QueryAction reports itself first, so it is sent as a GET to the fallback; the backend
        // has no action 77 and answers with no actions.
        assertTrue(client().execute(new QueryAction(), 5).isEmpty());

        List received = backend.getReceived();
        // Worked out: the fallback's own v=1, then actionid=77 from getId, then the body a=1&b=2
        // URL-encoded to a%3D1%26b%3D2, joined with &.
        assertEquals("GET v=1&actionid=77&a%3D1%26b%3D2", received.get(received.size() - 1));
    }

    @Test
    public void asyncResultReachesTheListener() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List result = new ArrayList();
        // The listener may be called after executeAsync returns, so the result is handed back
        // through the latch.
        client().executeAsync(new UpdateCacheRequest(new ArrayList()), new ActionListener() {
            @Override
            public void onResult(List actions) {
                result.addAll(actions);
                done.countDown();
            }

            @Override
            public void onError(CodedException e) {
                // Counting down on error too keeps the wait from running its full ten seconds;
                // result then stays empty.
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result.get(0) instanceof LicenceListRequest);
    }

    @Test
    public void refusedRequestFailsWithSendCode() throws Exception {
        try {
            // With isFirst false the backend refuses the action, and execute throws
            // CODE_REQUEST_FAILED.
            client().execute(new QueryAction() {
                @Override
                public boolean isFirst() {
                    return false;
                }
            }, 5);
            fail();
        } catch (CodedException e) {
            assertEquals(CodedException.CODE_REQUEST_FAILED, e.getCode());
        }
        // The failure is logged as well, with the send-failure status as the first event.
        assertEquals("failed to send request", ((AnalyticsEvent) events.get(0)).getFields().get("status"));
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        // Port 0 takes any free port, with backlog 1 and loopback only; the socket never accepts,
        // so a connection can be queued but no answer ever comes.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // No fallback URL, and a second argument of 1 where the other tests pass 5; the call
            // must fail with CODE_TIMED_OUT.
            client("http://127.0.0.1:" + silent.getLocalPort() + "/", null).execute(new TicketRequest(1), 1);
            fail();
        } catch (CodedException e) {
            assertEquals(CodedException.CODE_TIMED_OUT, e.getCode());
        } finally {
            silent.close();
        }
    }

    /** An action that travels as query text; the stand-in knows no such action. */
    static class QueryAction extends Action implements ItemPayload {

        @Override
        public Integer getId() {
            // 77 appears as actionid in the query the fallback receives.
            return Integer.valueOf(77);
        }

        @Override
        public boolean isFirst() {
            return true;
        }

        @Override
        public String getBody() {
            // Sent URL-encoded in the query instead of as a binary body.
            return "a=1&b=2";
        }

        @Override
        public void readFrom(DataInputStream in) {
            // Both binary methods throw, so this action has no binary form, only the query text
            // from getBody.
            throw new UnsupportedOperationException("never received");
        }

        @Override
        public void writeTo(DataOutputStream out) {
            throw new UnsupportedOperationException("sent as query text");
        }
    }
}
