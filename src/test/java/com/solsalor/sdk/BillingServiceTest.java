package com.solsalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.plugin.charon.core.CharonPlugin;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.sdk.billing.BillingError;
import com.solsalor.sdk.billing.FlexionBillingCallback;
import com.solsalor.sdk.billing.FlexionBillingServiceAsync;
import com.solsalor.sdk.billing.FlexionBillingServiceSync;
import com.solsalor.sdk.billing.Item;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.OnConsumeFinishedCallback;
import com.solsalor.sdk.billing.OnPurchaseFinishedCallback;
import com.solsalor.sdk.billing.OnQueryBillingSupportedCallback;
import com.solsalor.sdk.billing.OnQueryGetPurchasesFinishedCallback;
import com.solsalor.sdk.billing.OnQueryItemDetailsFinishedCallback;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.RequestExecutor;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowActivity;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.stub.backend.BackendStub;
import com.solsalor.stub.store.StoreBillingService;
import com.solsalor.stub.store.StorePurchaseActivity;
import com.sun.net.httpserver.HttpServer;

import uk.co.obvalix.TableTennisTouch.AppDriver;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The billing service a game calls, as Flexion.createBillingService builds it on the client
 * context, with the providers the backend stand-in names and the items and prices it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    /**
     * The provider list is pasted into the brackets unchanged, so callers pass already quoted
     * names: "'paypal'" gives [paypal], "'fortumo', 'paypal'" gives two entries, and "" gives an
     * empty list. Only full_game is listed, as an IN_APP item of the paypal provider, and the
     * price and "not found" assertions below depend on that.
     */
    private static final String DATA = "{configuration: {billing: {billingPriorityList: [%s],"
            + " paypal: {'paypal-environment': 'mock', 'paypal-client-id': 'test'}}},"
            + " catalogue: [{id: 1, type: 2, displayOrder: 1, itemId: 'full_game'}],"
            + " items: [{itemId: 'full_game', type: 'IN_APP', provider: 'paypal', title: 'Full game',"
            + " description: 'All of it', price: '€2.99', priceAmountMicros: '2990000', currency: 'EUR',"
            + " internalItemId: '1'}]}";

    /** The backend's data for a store app's billing service: the start's example. */
    private static final File STORE = new File("start/store-service.json");

    /**
     * Answer.onError writes the response type and then the description, so errors are matched by
     * this prefix only.
     */
    private static final String UNAVAILABLE = "BILLING_UNAVAILABLE";

    /**
     * Holds the stub of the latest start; an earlier stub is stopped when start runs again, and
     * tearDown stops the last one.
     */
    private BackendStub backend;

    /**
     * Callbacks may run on SDK threads, so answers reach the test thread through a blocking queue;
     * add throws once eight answers are waiting unread.
     */
    private final BlockingQueue results = new ArrayBlockingQueue(8);

    @Before
    public void setUp() throws Exception {
        // Clears the client context, the billing context, the tracked activities and backend.url,
        // so this test's start builds everything fresh.
        AppDriver.reset();
    }

    @After
    public void tearDown() throws Exception {
        // The null check covers tests that never call start, such as the silent-server test, which
        // sets backend.url itself.
        if (backend != null) {
            backend.stop();
        }
        AppDriver.reset();
    }

    /**
     * As the app does: the client context with its platform, the billing service, then the
     * licence catalogue, whose answer brings the items into the cache.
     */
    private FlexionBillingServiceAsync start(String providers) throws Exception {
        // The temp file is deleted when the JVM exits, so repeated starts in one test do not
        // clash.
        File data = File.createTempFile("billing", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), String.format(DATA, providers).getBytes(StandardCharsets.UTF_8));
        return start(data);
    }

    private FlexionBillingServiceAsync start(File data) throws Exception {
        // A second start in the same test stops the old stub and resets the singletons first;
        // without this, createBillingService would keep the first run's billing context and
        // provider list.
        if (backend != null) {
            backend.stop();
            AppDriver.reset();
        }
        backend = BackendStub.start(data);
        // Set before the client context and the service are built, so the service built below uses
        // this stub's base URL.
        System.setProperty("backend.url", backend.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ClientContext client = DefaultClientContext.create(app);
        // The platform callback is set on the dispatcher before the billing service is created
        // from the same application.
        client.getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
        FlexionBillingServiceAsync service = Flexion.createBillingService(app);
        CharonPlugin plugin = new CharonPlugin();
        // The same context is passed as both arguments.
        plugin.bind((DefaultClientContext) client, (DefaultClientContext) client);
        // start returns without waiting on an answer of its own; each test waits through its own
        // callback.
        plugin.getDelegate().getLicenceDetails();
        return service;
    }

    /**
     * Waits at most ten seconds; a null poll fails with "no answer" instead of hanging the run.
     */
    private Object next() throws InterruptedException {
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer", result);
        return result;
    }

    /** @return the next answer, while the main looper and the activities that the app starts run */
    private Object next(AppDriver app) throws Exception {
        // Up to 100 rounds of settle(100), about ten seconds, run the looper and open the started
        // activities; the loop stops as soon as an answer is queued, and next may then wait ten
        // seconds more.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            app.settle(100);
        }
        return next();
    }

    /**
     * If the error callback answers instead, the queued value is a String and the cast to Map
     * throws ClassCastException.
     */
    private Map details(FlexionBillingServiceAsync service, ItemType type, String... ids) throws Exception {
        service.getItemDetails(type, Arrays.asList(ids), new Details());
        return (Map) next();
    }

    /**
     * Expects the answer before any screen: the assertion that the plain activity started nothing
     * shows the purchase failed up front.
     */
    private String buy(FlexionBillingServiceAsync service, String itemId) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.launchPurchaseFlow(activity, itemId, ItemType.IN_APP, "17", new Bought());
        Object answer = next();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        return (String) answer;
    }

    /** @return the purchase screen that the purchase opens over the game */
    private Intent purchaseScreen(FlexionBillingServiceAsync service, Activity game) throws Exception {
        // Polls up to 200 times every 50 ms, about ten seconds, and stops early if a callback
        // answered first. That answer is then peeked into the failure message, for example an
        // error string.
        service.launchPurchaseFlow(game, "full_game", ItemType.IN_APP, "17", new Bought());
        Intent started = null;
        for (int i = 0; i < 200 && started == null && results.isEmpty(); i++) {
            Thread.sleep(50);
            started = Shadows.shadowOf(game).getNextStartedActivity();
        }
        assertNotNull("no purchase screen: " + results.peek(), started);
        assertEquals(PurchaseFlowActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Returns "supported IN_APP" on success or the "TYPE description" error string.
     */
    private String supported(FlexionBillingServiceAsync service) throws Exception {
        service.isBillingSupported(ItemType.IN_APP, new Supported());
        return (String) next();
    }

    @Test
    public void theBlockingServiceAnswersTheSameCalls() throws Exception {
        start("'paypal'");
        // The blocking service is built after start, on the same application, so it uses the stub
        // and cache that start set up.
        final FlexionBillingServiceSync sync = Flexion.createBillingServiceSync(RuntimeEnvironment.getApplication());

        assertTrue(sync.isBillingSupported(ItemType.IN_APP));
        assertEquals("€2.99", ((Item) sync.getItemDetails(ItemType.IN_APP, Arrays.asList("full_game")).get("full_game")).getPrice());
        assertTrue(sync.getPurchases(ItemType.IN_APP, Arrays.asList("full_game")).isEmpty());
        // consumePurchase returns nothing, so this line only checks that it does not throw.
        sync.consumePurchase("token-1");
    }

    @Test
    public void itemDetailsComeWithTheServersPrices() throws Exception {
        // Two ids are asked for, but the stub lists only full_game, so the map holds one entry and
        // not_sold is left out.
        Map details = details(start("'paypal'"), ItemType.IN_APP, "full_game", "not_sold");

        assertEquals(1, details.size());
        Item item = (Item) details.get("full_game");
        assertEquals("Full game", item.getTitle());
        assertEquals("€2.99", item.getPrice());
        // The stub records the class names of the requests it received; the configuration request
        // must be among them.
        assertTrue(backend.getReceived().contains("com.solsalor.shared.flow.request.ConfigurationRequest"));
    }

    @Test
    public void billingIsSupported() throws Exception {
        assertEquals("supported IN_APP", supported(start("'paypal'")));
    }

    @Test
    public void nothingIsOwned() throws Exception {
        // The stub data has no purchases, so the answer is an empty map.
        start("'paypal'").getPurchases(ItemType.IN_APP, Arrays.asList("full_game"), new Purchases());

        assertEquals(0, ((Map) next()).size());
    }

    @Test
    public void aPurchaseIsMadeUnderTheServersTicketAndEndsUnpaid() throws Exception {
        FlexionBillingServiceAsync service = start("'paypal'");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        Intent purchase = purchaseScreen(service, game);
        // The purchase flow context holds the ticket the stub gave, which must be 1.
        assertEquals(Integer.valueOf(1), BillingContext.getInstance().getPurchaseFlowContextManager().getContext().getTicket());
        // The purchase screen, built from the captured intent, starts a child for a result.
        // Handing RESULT_CANCELED back to it makes the flow call onUserCanceled.
        Activity screen = Robolectric.buildActivity(PurchaseFlowActivity.class, purchase).setup().get();
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", next());
    }

    @Test
    public void aStoreAppSellsTheServersItemsAndItsPurchaseScreenEndsCancelled() throws Exception {
        AppDriver app = new AppDriver();
        // The store is installed before start, so its package and the service bound by action
        // exist when the service is built.
        AppDriver.installStore();
        FlexionBillingServiceAsync service = start(STORE);
        service.getItemDetails(ItemType.IN_APP, Arrays.asList("full_game"), new Details());
        // next(app) is used because the store's service connection is answered on the main looper,
        // which only settle runs.
        assertEquals("€2.99", ((Item) ((Map) next(app)).get("full_game")).getPrice());

        // current is set so that activities opened by settle record the game as their parent and
        // results flow back to it.
        app.current = Robolectric.buildActivity(Activity.class).setup().get();
        service.launchPurchaseFlow(app.current, "full_game", ItemType.IN_APP, "17", new Bought());
        assertEquals("cancelled", next(app));
        // Index 1 is the second activity intent recorded by settle, which must be the store's
        // purchase screen.
        assertEquals(StorePurchaseActivity.class.getName(), app.started.get(1).getComponent().getClassName());
    }

    @Test
    public void aStoreAppWhoseServiceDoesNotBindFailsThePurchase() throws Exception {
        AppDriver app = new AppDriver();
        // Binding by the store's action is declared to fail; the store is not installed here.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(StoreBillingService.BIND_ACTION);
        FlexionBillingServiceAsync service = start(STORE);

        app.current = Robolectric.buildActivity(Activity.class).setup().get();
        service.launchPurchaseFlow(app.current, "full_game", ItemType.IN_APP, "17", new Bought());
        assertEquals("ERROR Could not connect to service!", next(app));
    }

    @Test
    public void storeCallsWhileItsBindIsPendingKeepOneBinding() throws Exception {
        AppDriver.installStore();
        FlexionBillingServiceAsync service = start(STORE);

        // Each call waits for its answer before the next one starts.
        supported(service);
        supported(service);
        // After two calls, the application shows exactly one bound connection.
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void aStoreServiceWithoutItsStubIsBoundOnceMoreThenReleased() throws Exception {
        AppDriver.installStore();
        File data = File.createTempFile("store", ".json");
        data.deleteOnExit();
        // The store data names java.lang.Object in place of the stub interface, so the bound
        // service does not match the expected stub.
        Files.write(data.toPath(), new String(Files.readAllBytes(STORE.toPath()), StandardCharsets.UTF_8)
                .replace("com.solsalor.stub.store.IStoreBillingService", "java.lang.Object").getBytes(StandardCharsets.UTF_8));
        FlexionBillingServiceAsync service = start(data);

        service.isBillingSupported(ItemType.IN_APP, new Supported());
        // Runs one main-looper task every 100 ms, up to 30 times, until an answer arrives.
        for (int i = 0; i < 30 && results.isEmpty(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        next();
        // Two connections must have been unbound and none may remain bound.
        assertEquals(2, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void aPurchaseIsConsumed() throws Exception {
        start("'paypal'").consumePurchase("token-1", new Consumed());

        assertEquals("consumed", next());
    }

    @Test
    public void providersTheAppCannotLoadLeaveBillingUnavailable() throws Exception {
        // Three starts, each resetting the last: an unknown provider alone, then paypal with an
        // unknown one (even the paypal item's details fail), then an empty list.
        assertTrue(supported(start("'nosuch'")).startsWith(UNAVAILABLE));

        FlexionBillingServiceAsync service = start("'paypal', 'nosuch'");
        service.getItemDetails(ItemType.IN_APP, Arrays.asList("full_game"), new Details());
        assertTrue(((String) next()).startsWith(UNAVAILABLE));

        assertTrue(supported(start("")).startsWith(UNAVAILABLE));
    }

    @Test
    public void withSeveralProvidersThePurchaseGoesToTheItemsProvider() throws Exception {
        FlexionBillingServiceAsync service = start("'fortumo', 'paypal'");

        assertEquals("€2.99", ((Item) details(service, ItemType.IN_APP, "full_game").get("full_game")).getPrice());
        purchaseScreen(service, Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(backend.getReceived().contains("com.solsalor.sdk.billing.flow.server.model.PurchaseAction"));
    }

    @Test
    public void theCacheHoldsOnlyWhatTheServerListed() throws Exception {
        FlexionBillingServiceAsync service = start("'paypal'");

        assertEquals(0, details(service, ItemType.SUBSCRIPTION, "full_game").size());
        assertEquals("ITEM_UNAVAILABLE Item not_sold not found!", buy(service, "not_sold"));
    }

    @Test
    public void aServerDownLeavesBillingUnavailableUntilItIsBack() throws Exception {
        FlexionBillingServiceAsync service = start("'paypal'");
        // The URL is kept so the new server can take the same port.
        URI url = new URI(backend.getBaseUrl());
        backend.stop();
        assertTrue(supported(service).startsWith(UNAVAILABLE));

        // The stub itself serves as the handler of a new HttpServer on the old loopback port, and
        // the same service object then reports support again.
        HttpServer again = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        again.createContext("/", backend);
        again.start();
        try {
            assertEquals("supported IN_APP", supported(service));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            again.stop(0);
        }
    }

    @Test
    public void aServerThatDoesNotAnswerFailsTheRequestOnceAtTheTimeout() throws Exception {
        // A backlog of 1 on loopback lets the client connect, but nothing ever reads or replies.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            // No stub is used: the context and the service are built by hand against the silent
            // port.
            System.setProperty("backend.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Application app = RuntimeEnvironment.getApplication();
            DefaultClientContext.create(app).getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
            FlexionBillingServiceAsync service = Flexion.createBillingService(app);
            // The private executor field is read by reflection to cut its timeout to one second.
            Field executor = service.getClass().getDeclaredField("executor");
            executor.setAccessible(true);
            ((RequestExecutor) executor.get(service)).setTimeoutSeconds(1);

            // Exactly one REQUEST_FAILED answer comes back, and nothing else is queued in the next
            // two seconds.
            assertEquals("REQUEST_FAILED Request failed!", supported(service));
            assertNull(results.poll(2, TimeUnit.SECONDS));
        } finally {
            silent.close();
        }
    }

    /**
     * The shared error path of every callback below: it queues "RESPONSETYPE description", for
     * example "ITEM_UNAVAILABLE Item not_sold not found!".
     */
    class Answer implements FlexionBillingCallback {
        public void onError(BillingError error) {
            results.add(error.getResponseType() + " " + error.getDescription());
        }
    }

    class Details extends Answer implements OnQueryItemDetailsFinishedCallback {
        public void onSuccess(ItemType type, Map items) {
            results.add(items);
        }
    }

    class Supported extends Answer implements OnQueryBillingSupportedCallback {
        public void onSuccess(ItemType type) {
            results.add("supported " + type);
        }
    }

    class Purchases extends Answer implements OnQueryGetPurchasesFinishedCallback {
        public void onSuccess(ItemType type, Map purchases) {
            results.add(purchases);
        }
    }

    /**
     * Each outcome queues a distinct string, so a test can tell paid, pending, cancelled and error
     * apart from the queue alone.
     */
    class Bought extends Answer implements OnPurchaseFinishedCallback {
        public void onSuccess(Purchase purchase) {
            results.add("paid " + purchase.getItemId());
        }

        public void onPending(Purchase purchase) {
            results.add("pending " + purchase.getItemId());
        }

        public void onUserCanceled() {
            results.add("cancelled");
        }
    }

    class Consumed extends Answer implements OnConsumeFinishedCallback {
        public void onSuccess() {
            results.add("consumed");
        }
    }
}
