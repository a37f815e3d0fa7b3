/*
 * Runs the licence gate from the launcher through AppDriver against BackendStub, checking which
 * flow class the session is in and what the screen shows. setUp resets the driver, starts the
 * backend from start/data.json and puts its URL in the backend.url system property before the
 * driver is made; tearDown stops the backend and resets the driver again. Helpers reach the
 * payment wall, store licences through a LicenceManager on the app's storage, read back the stored
 * licence JSON, build a paid purchase, and let a purchase run to its cancelled dialog. Tests give
 * server answers by calling the app's own licence manager and posting CharonEvent values to the
 * session, then settle the driver so the flow can move on.
 */
package com.solsalor.plugin.charon.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.logging.LoggerFactory;
import com.solsalor.plugin.charon.api.LicenceManager;
import com.solsalor.plugin.charon.core.CharonPlugin;
import com.solsalor.plugin.charon.licence.adapter.DefaultLicenceTicket;
import com.solsalor.plugin.charon.licence.LicenceType;
import com.solsalor.plugin.charon.licence.adapter.LicenceStorage;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.plugin.charon.service.WIntentService;
import com.solsalor.sdk.billing.ItemType;
import com.solsalor.sdk.billing.Purchase;
import com.solsalor.sdk.billing.PurchaseState;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.protocol.charon.message.CreateLicenceRequest;
import com.solsalor.shared.protocol.charon.message.LicenceData;
import com.solsalor.shared.storage.Storage;
import com.solsalor.shared.storage.value.StorageValue;
import com.solsalor.stub.backend.BackendStub;

import uk.co.obvalix.TableTennisTouch.AppDriver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import uk.co.obvalix.TableTennisTouch.SamsungPlugin.FlexionActivity;
import uk.co.obvalix.TableTennisTouch.SamsungPlugin.tttSamsungOverridingActivity;

/**
 * The licence gate from the launcher, with the backend stand-in (a licence server that refuses
 * every ticket and licence) answering from the start data.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    private BackendStub backend;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        backend = BackendStub.start(new File("start/data.json"));
        // The property is set before AppDriver is created; the billing-error test sets it again
        // for its replacement backend.
        System.setProperty("backend.url", backend.getBaseUrl());
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        AppDriver.reset();
    }

    private static Class state() {
        // Reads the class of the session's current step, which the tests compare with flow and
        // step classes.
        return DefaultClientContext.getInstance().getSunshineSession().getStateClass();
    }

    private void assertQuit() {
        // Every activity the driver holds must be finishing or destroyed, and the Robolectric
        // shadow must record that this process was killed.
        for (ActivityController activity : app.activities) {
            Activity each = (Activity) activity.get();
            assertTrue(each + " still runs", each.isFinishing() || each.isDestroyed());
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private AppDriver paymentWall() throws Exception {
        app.launch().tap("English");
        String wall = app.screen();
        // The wall must list the full game with its price and then the free trial, one per line,
        // as screen() renders them.
        assertTrue(wall, wall.contains("Full game\n€2.99\nFree trial\n"));
        assertEquals(ItemDetailsFlow.class, state());
        return app;
    }

    /** Stores a licence as the licence server's answer would, through the app's own licence manager. */
    private static void serverGave(LicenceData licence) throws Exception {
        // create builds the context on the application before launch, so the licence lands in the
        // storage the app will read. The manager gets a null client and is used here only to write
        // the licence.
        Storage storage = DefaultClientContext.create(RuntimeEnvironment.getApplication()).getDataLocalManager();
        new LicenceManager(new LicenceStorage(), null, new LoggerFactory(), storage).updateLicence(licence);
    }

    /** The licences the app keeps in its storage. */
    private static JSONArray stored() throws Exception {
        // Reads the LICENCE_STORE entry as JSON and returns its "licences" array; getInstance
        // needs a context to exist already.
        return new JSONObject(DefaultClientContext.getInstance().getDataLocalManager()
                .get(ResultCodes.LICENCE_STORE, StorageValue.DEFAULT).getValue()).getJSONArray("licences");
    }

    @Test
    public void offlineABoughtLicenceStartsTheGameAndItsExitQuits() throws Exception {
        // The licence is stored before the backend stops and the network goes away, so the launch
        // can rely only on what is stored.
        serverGave(new LicenceData(5, LicenceType.BUY.getValue(), "Full game", -1L, -1L, 2, 9));
        backend.stop();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        app.launch().tap("English");

        ActivityController game = app.controller(tttSamsungOverridingActivity.class);
        assertTrue(app.activities.toString(), game != null && !((Activity) game.get()).isFinishing());
        assertTrue(((Activity) app.activities.get(0).get()).isFinishing());
        assertEquals(GameStartState.class, state());
        // The stored licence is expected to hold offlineAccess 1 after the offline start.
        assertEquals(1, stored().getJSONObject(0).getInt("offlineAccess"));

        // Destroying the game activity and settling for 1000 ms must end the whole app.
        game.pause().stop().destroy();
        app.settle(1000);
        assertQuit();
    }

    /** What the provider reports for a paid purchase of the full game under a ticket. */
    private static Map paid(final int ticket) {
        // Keyed by "full_game", the same id the purchase reports. The developer payload is the
        // ticket number as text, and the order id and token embed it too: ticket 31 gives "31",
        // "order-31" and "token-31". getPurchaseTime returns a new Date on each call.
        Map purchases = new HashMap();
        purchases.put("full_game", new Purchase() {
            public String getDeveloperPayload() {
                return String.valueOf(ticket);
            }

            public String getItemId() {
                return "full_game";
            }

            public ItemType getItemType() {
                return ItemType.IN_APP;
            }

            public String getOrderId() {
                return "order-" + ticket;
            }

            public Date getPurchaseTime() {
                return new Date();
            }

            public PurchaseState getState() {
                return PurchaseState.PURCHASED;
            }

            public String getToken() {
                return "token-" + ticket;
            }
        });
        return purchases;
    }

    /** The app's licence manager, which the server's answers reach. */
    private static LicenceManager licences() throws Exception {
        // The delegate of the "charon-wrapper" module is the LicenceManager the running app uses,
        // so calls on it take effect as answers from the server would.
        return (LicenceManager) ((CharonPlugin) DefaultClientContext.getInstance().getClientModules()
                .getWrapper("charon-wrapper")).getDelegate();
    }

    /** Taps the item and lets its purchase run through the provider's screen to its unpaid end. */
    private void buyUnpaid(String item) throws Exception {
        app.tap(item);
        // Up to 50 rounds of 100 ms, about 5 s, waiting for the cancelled dialog; it returns
        // either way, so callers assert on the screen themselves.
        for (int i = 0; i < 50 && !app.screen().contains("The purchase was cancelled."); i++) {
            app.settle(100);
        }
    }

    @Test
    public void aTicketLeadsThroughTheProvidersScreenToTheCancelledDialog() throws Exception {
        paymentWall();
        // Passing ticket 31 to the manager directly lets the purchase go ahead even though
        // BackendStub refuses tickets.
        licences().handleResponse(new DefaultLicenceTicket(31));

        buyUnpaid("Full game");
        assertEquals(BillingPurchaseFlow.class, state());
        assertTrue(app.screen(), app.screen().contains("The purchase was cancelled."));
        // started records the activities the app launched; one of them must have a name containing
        // PaymentActivity.
        assertTrue(app.started.toString().contains("PaymentActivity"));

        app.tap("OK");
        assertEquals(ItemDetailsFlow.class, state());
        assertTrue(app.screen(), app.screen().contains("Full game\n€2.99\n"));
    }

    @Test
    public void aPaidPurchaseIsMadeALicenceConsumedAndTheLicenceRechecked() throws Exception {
        paymentWall();
        licences().handleResponse(new DefaultLicenceTicket(31));
        buyUnpaid("Full game");
        // A licence with ticket 31, matching the purchase's payload, is stored before
        // PURCHASE_SUCCEED is posted. The backend must then have received a CreateLicenceRequest,
        // and the flow must end back on the item details.
        licences().updateLicence(new LicenceData(6, LicenceType.BUY.getValue(), "Full game", -1L, -1L, 2, 31));
        DefaultClientContext.getInstance().getSunshineSession().onEvent(CharonEvent.PURCHASE_SUCCEED, paid(31));
        app.settle(1500);

        assertTrue(backend.getReceived().contains(CreateLicenceRequest.class.getName()));
        assertEquals(ItemDetailsFlow.class, state());
        assertTrue(app.screen(), app.screen().contains("Full game\n€2.99\n"));
    }

    @Test
    public void aTrialStartsTheGameWithItsTimerGoesToTheBackgroundAndBackAndExpires() throws Exception {
        paymentWall();
        // the server gives a trial licence, then goes away: the wall's retry reads the app's own storage
        licences().updateLicence(new LicenceData(7, LicenceType.FREE_TRIAL.getValue(), "Free trial",
                System.currentTimeMillis() + 4000, 4000, 0, 32));
        backend.stop();
        // DIALOG_OK makes the wall try again; with the backend stopped, the four-second trial
        // already in storage starts the game.
        DefaultClientContext.getInstance().getSunshineSession().onEvent(CharonEvent.DIALOG_OK);
        app.settle(1000);

        ActivityController game = app.controller(tttSamsungOverridingActivity.class);
        assertTrue(app.activities.toString(), game != null && !((Activity) game.get()).isFinishing());
        assertTrue(((Activity) app.activities.get(0).get()).isFinishing());
        // The first started service must carry EXTRA_DELAY 4000, the trial's length.
        assertEquals(4000, app.services.get(0).getLongExtra(WIntentService.EXTRA_DELAY, 0));
        assertEquals(LifecycleFlowWrapper.class, state());

        // Pausing and stopping the game moves the session to ResumeStep, and restarting it returns
        // to LifecycleFlowWrapper.
        game.pause().stop();
        app.settle(300);
        assertEquals(ResumeStep.class, state());
        game.restart().start().resume();
        app.settle(300);
        assertEquals(LifecycleFlowWrapper.class, state());

        // 7000 ms is well past the 4000 ms trial, after which the flow must be back on
        // ItemDetailsFlow with the catalogue on screen.
        app.settle(7000);
        assertTrue(app.current instanceof FlexionActivity);
        assertEquals(ItemDetailsFlow.class, state());
        assertTrue(app.screen(), app.screen().contains("Full game\n€2.99\n"));
    }

    @Test
    public void aBillingErrorAtStartShowsItsDialogAndOkQuits() throws Exception {
        backend.stop();
        // The start data is read, and its billing priority list is emptied before a new backend
        // serves it; the first backend stays stopped. The app must then halt at PurchaseQueryStep
        // with an error dialog.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("start/data.json")), "UTF-8"));
        data.getJSONObject("configuration").getJSONObject("billing").put("billingPriorityList", new JSONArray());
        backend = new BackendStub(data);
        backend.start();
        System.setProperty("backend.url", backend.getBaseUrl());

        app.launch().tap("English");
        assertEquals(PurchaseQueryStep.class, state());
        assertTrue(app.screen(), app.screen().contains("Something went wrong"));

        app.tap("OK");
        assertQuit();
    }

    @Test
    public void noLicenceShowsTheCatalogueAndABuyIsRefusedThenOkQuits() throws Exception {
        paymentWall().tap("Full game");
        // The server grants no ticket, so tapping the item leads to ConnectionErrorStep.
        assertTrue(app.screen(), app.screen().contains("Could not connect"));
        assertEquals(ConnectionErrorStep.class, state());

        app.tap("OK");
        assertQuit();
    }

    @Test
    public void aRefusedFreeTrialThenBackQuits() throws Exception {
        paymentWall().tap("Free trial");
        assertTrue(app.screen(), app.screen().contains("Could not connect"));

        app.back();
        assertQuit();
    }

    @Test
    public void backOnThePaymentWallQuits() throws Exception {
        paymentWall().back();
        assertQuit();
    }

    // The rules the journeys rest on

    @Test
    public void offlineATrialOrASpentLicenceIsNoLicenceAndTheConnectionErrorShows() throws Exception {
        // Neither stored licence may count offline: the launch must land on ConnectionErrorStep
        // with no game activity started.
        serverGave(new LicenceData(5, LicenceType.BUY.getValue(), "Full game", -1L, -1L, 0, 9));
        serverGave(new LicenceData(7, LicenceType.FREE_TRIAL.getValue(), "Free trial", -1L, 4000, 1, 10));
        backend.stop();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        app.launch().tap("English");
        assertEquals(ConnectionErrorStep.class, state());
        assertTrue(app.screen(), app.screen().contains("Could not connect"));
        assertTrue(app.controller(tttSamsungOverridingActivity.class) == null);
    }

    @Test
    public void aPaidPurchaseWhoseLicenceIsRefusedShowsTheConnectionError() throws Exception {
        paymentWall();
        licences().handleResponse(new DefaultLicenceTicket(33));
        buyUnpaid("Full game");

        DefaultClientContext.getInstance().getSunshineSession().onEvent(CharonEvent.PURCHASE_SUCCEED, paid(33));
        app.settle(1500);
        // No licence is stored for ticket 33, so the purchase success leads to the connection
        // error instead of the item details.
        assertEquals(ConnectionErrorStep.class, state());
        assertTrue(app.screen(), app.screen().contains("Could not connect"));
    }

    @Test
    public void aTrialExpiringInTheBackgroundChecksTheLicenceOnReturn() throws Exception {
        paymentWall();
        licences().updateLicence(new LicenceData(7, LicenceType.FREE_TRIAL.getValue(), "Free trial",
                System.currentTimeMillis() + 2000, 2000, 0, 32));
        backend.stop();
        DefaultClientContext.getInstance().getSunshineSession().onEvent(CharonEvent.DIALOG_OK);
        app.settle(500);
        ActivityController game = app.controller(tttSamsungOverridingActivity.class);
        // The game stops within the two-second trial. Settling for 4500 ms lets the trial end
        // while the game is in the background, leaving FreeTrialFlow, and resuming must then bring
        // back the item details.
        game.pause().stop();

        app.settle(4500);
        assertEquals(FreeTrialFlow.class, state());
        game.restart().start().resume();
        app.settle(1500);
        assertTrue(app.current instanceof FlexionActivity);
        assertEquals(ItemDetailsFlow.class, state());
    }

    @Test
    public void aTrialTicketMakesALocalPurchaseAndItsLicence() throws Exception {
        paymentWall();
        // Ticket 32 and its one-minute trial licence are both given before the tap, so tapping
        // Free trial sends a CreateLicenceRequest and returns to the item details.
        licences().handleResponse(new DefaultLicenceTicket(32));
        licences().updateLicence(new LicenceData(7, LicenceType.FREE_TRIAL.getValue(), "Free trial",
                System.currentTimeMillis() + 60000, 60000, 0, 32));

        app.tap("Free trial");
        assertTrue(backend.getReceived().contains(CreateLicenceRequest.class.getName()));
        assertEquals(ItemDetailsFlow.class, state());
        assertTrue(app.screen(), app.screen().contains("Full game\n€2.99\n"));
    }
}
