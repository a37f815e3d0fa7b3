/*
 * Runs one purchase for each provider name. buy starts a stub whose provider list holds only that
 * provider with its settings, builds the client context and billing service on an activity, puts
 * full_game into the billing cache tagged with that provider, and launches the purchase with a
 * callback that queues its outcome. end waits for the PurchaseFlowActivity started for a result,
 * then follow builds each activity started for a result, depth first, and hands every child's
 * result code and intent back to its parent. Each test asserts that the callback answers
 * "cancelled".
 */
package com.solsalor.sdk.billing;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.sdk.Flexion;
import com.solsalor.sdk.billing.spi.impl.PurchaseFlowActivity;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.spi.billing.shared.domain.Item;
import com.solsalor.stub.backend.BackendStub;

import uk.co.obvalix.TableTennisTouch.AppDriver;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each payment provider, named in the backend's provider list, runs a purchase through the billing
 * service the app builds, from launchPurchaseFlow through its own screens to its unpaid end.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentProvidersTest {

    /**
     * tearDown stops this stub and resets the singletons; there is no reset before a test.
     */
    private BackendStub backend;

    /**
     * An unbounded queue, since the callback may run on another thread.
     */
    private final BlockingQueue results = new LinkedBlockingQueue();

    @After
    public void tearDown() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppDriver.reset();
    }

    /**
     * The backend lists one provider with its settings and gives the purchase its ticket; the
     * test, behind the gate, puts the item in the SDK cache.
     */
    private Activity buy(final String provider, final String settings) throws Exception {
        // The provider name is both the list entry and the key of its settings. For "fortumo" with
        // "{}" this gives {configuration: {billing: {billingPriorityList: ['fortumo'], 'fortumo':
        // {}}}}.
        backend = new BackendStub(new JSONObject("{configuration: {billing: {billingPriorityList: ['" + provider
                + "'], '" + provider + "': " + settings + "}}}"));
        backend.start();
        System.setProperty("backend.url", backend.getBaseUrl());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultClientContext.create(activity).getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
        final FlexionBillingServiceAsync service = Flexion.createBillingService(activity);

        // These extras travel with the cached item to the provider.
        final Map extras = new HashMap();
        extras.put("serviceId", "s-1");
        extras.put("serviceSecret", "secret");
        // The item goes straight into the SDK cache, tagged with the provider under test, so the
        // purchase finds it without a catalogue request.
        BillingContext.getInstance().getCache().putItems(com.solsalor.spi.billing.shared.domain.ItemType.IN_APP,
                Collections.singletonMap("full_game", new CompleteItem(new Item("full_game",
                        com.solsalor.spi.billing.shared.domain.ItemType.IN_APP, "1.99 EUR", "Full game", "",
                        Long.valueOf(1990000), "EUR"), "5", "EUR", Long.valueOf(1990000), "EUR", provider, extras)));
        service.launchPurchaseFlow(activity, "full_game", ItemType.IN_APP, "7", new OnPurchaseFinishedCallback() {
            public void onSuccess(final Purchase purchase) {
                results.add("paid");
            }

            public void onPending(final Purchase purchase) {
                results.add("pending");
            }

            public void onUserCanceled() {
                results.add("cancelled");
            }

            public void onError(final BillingError error) {
                // Only the response type name is queued, without the description.
                results.add(error.getResponseType().name());
            }
        });
        return activity;
    }

    /** Runs the activity the parent started for a result, and those it starts, to their ends. */
    private static void follow(final Activity parent) throws Exception {
        // Returns when the parent started nothing for a result, which ends the recursion.
        final ShadowActivity.IntentForResult next = Shadows.shadowOf(parent).getNextStartedActivityForResult();
        if (next == null) {
            return;
        }
        final Class screen = Class.forName(next.intent.getComponent().getClassName());
        final Activity child = (Activity) Robolectric.buildActivity(screen, next.intent).setup().get();
        // The child is followed first, so its own children finish before its result is read and
        // handed to the parent.
        follow(child);
        Shadows.shadowOf(parent).receiveResult(next.intent, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** Follows the purchase activity the app started to the outcome the app's callback gets. */
    private String end(final Activity app) throws Exception {
        // Polls up to 200 times every 50 ms. If the callback answered first, for example with an
        // error, no screen is followed.
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 200 && started == null && results.isEmpty(); i++) {
            Thread.sleep(50);
            started = Shadows.shadowOf(app).getNextStartedActivityForResult();
        }
        if (started != null) {
            follow(Robolectric.buildActivity(PurchaseFlowActivity.class, started.intent).setup().get());
        }
        // Returns null after ten seconds without an answer, which then fails the assertEquals.
        return (String) results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void paypal() throws Exception {
        // Sets up the bind that the PayPal payment screen makes, before the purchase starts.
        AppDriver.bindPayPalService();
        assertEquals("cancelled", end(buy("paypal", "{'paypal-environment': 'mock', 'paypal-client-id': 'c'}")));
    }

    @Test
    public void paymentwall() throws Exception {
        assertEquals("cancelled", end(buy("billing-sdk-paymentw", "{'secret-key': 's', 'project-key': 'p',"
                + " 'serverManagedPurchases': 'true'}")));
    }

    @Test
    public void fortumo() throws Exception {
        // Grants these permissions to the application before the purchase.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals("cancelled", end(buy("fortumo", "{}")));
    }
}
