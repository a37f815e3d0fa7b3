/*
 * Drives the operator-billing module flow on one activity. The test builds the client context,
 * loads the modules, stores an SMS purchase request under "operatorBillingPurchaseRequest", and
 * opens the module screen. It then taps texts as they appear. The flow runs on the session's
 * thread, so shown polls the window while idling the main looper, and tap climbs from the matched
 * text to the nearest clickable ancestor. The child challenge's answer is read from the sunshine
 * store, not worked out from the screen.
 */
package com.solsalor.sdk.billing.operator;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.flow.ModuleLoader;
import com.solsalor.client.sunshine.ui.screen.ModuleScreen;
import com.solsalor.sdk.billing.operator.common.identify.ChildChallengeConfig;
import com.solsalor.sdk.billing.operator.common.identify.PurchaseEndStep;
import com.solsalor.sdk.billing.operator.common.request.SmsPurchaseRequest;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Operator billing: the module's flow walks its screens, from the purchase details through the
 * child challenge and the terms to the MO identification, which sends no SMS and so ends failed.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatorBillingTest {

    /**
     * Set by the test; every search looks in this activity's window.
     */
    private Activity activity;

    @After
    public void tearDown() throws Exception {
        // Nulls the context singleton, so the next DefaultClientContext.create builds a new one.
        final Field instance = DefaultClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private List<String> screen() {
        // Idles the looper first, so the listed texts include pending UI updates; the list only
        // feeds failure messages.
        ShadowLooper.idleMainLooper();
        final List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(final View view, final List<String> texts) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a plain view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the text once it is shown. */
    private void tap(final String text) throws InterruptedException {
        View view = shown(text);
        // Stops at the first clickable ancestor, or at the root, which is then clicked as it is.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for the text to be shown: the session runs the flow on its own thread. */
    private View shown(final String text) throws InterruptedException {
        View view = null;
        // About four seconds at most: 200 rounds of 20 ms, idling the looper in each.
        for (int i = 0; i < 200 && view == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            view = find(activity.getWindow().getDecorView(), text);
        }
        // The failure message lists the visible texts, which shows which screen the flow stopped
        // on.
        assertNotNull("no \"" + text + "\" on " + screen(), view);
        return view;
    }

    private static View find(final View view, final String text) {
        // Needs an exact text match, and unlike collect it does not skip hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void walksItsScreensToTheFailedPayment() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        final ClientContext client = DefaultClientContext.create(activity);
        client.getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
        // English is chosen so the tapped texts match.
        client.getSunshineNetwork().setPreference("common", "userLang", "en");
        // Modules are loaded before the store entry and before the module screen opens.
        new ModuleLoader().load(new LoadModulesMessage());
        client.getSunshineStore().put("operatorBillingPurchaseRequest",
                new SmsPurchaseRequest(new String[] { "BUY" }, new String[] { "12345" }));

        new ModuleScreen(client.getFlowManager(), client.getSunshineSession(), "operator-billing-purchaseflow").open();
        tap("Buy");
        shown("Please ask an adult to solve this sum");
        final ChildChallengeConfig challenge = (ChildChallengeConfig) client.getSunshineStore().get("childChallengeConfig");
        // The sum's answer is read from the store, and its text is then tapped.
        tap(String.valueOf(challenge.getAnswer()));
        tap("Continue");
        tap("Accept");
        shown("The payment with your phone bill failed.");
        tap("OK");
        // the flow ends: the engine goes on with the flows that wait (here the start-up ones)
        for (int i = 0; i < 200 && client.getSunshineSession().getStateClass().getPackage() == PurchaseEndStep.class.getPackage(); i++) {
            Thread.sleep(20);
        }
        // The session state has left PurchaseEndStep's package after up to about four seconds of
        // waiting.
        assertNotEquals(PurchaseEndStep.class.getPackage(), client.getSunshineSession().getStateClass().getPackage());
    }
}
