package com.solsalor.plugin.charon.flow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.plugin.charon.core.ActivityStackImpl;
import com.solsalor.sdk.Flexion;
import com.solsalor.sdk.billing.BillingContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.co.obvalix.TableTennisTouch.SamsungPlugin.FlexionActivity;

/**
 * Drives the app as the start does: builds the launcher activity, runs the main looper and the
 * app's threads, follows the activities and services it starts, finds views by text.
 */
class GateDriver {

    final List<ActivityController> activities = new ArrayList<ActivityController>();
    final List<Intent> services = new ArrayList<Intent>();
    Activity current;

    /** Clears what a run leaves in the process: the client context, billing, the wrappee stack. */
    static void reset() throws Exception {
        for (Class owner : new Class[] {DefaultClientContext.class, BillingContext.class}) {
            Field instance = owner.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field handled = Flexion.class.getDeclaredField("billingContextHandled");
        handled.setAccessible(true);
        handled.set(null, false);
        for (Object activity : ActivityStackImpl.getInstance().getActivities()) {
            ActivityStackImpl.getInstance().untrackActivity((Activity) activity);
        }
        System.clearProperty("backend.url");
    }

    GateDriver launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), FlexionActivity.class.getName());
        open(Robolectric.buildActivity(FlexionActivity.class, intent));
        return settle(1500);
    }

    private void open(ActivityController controller) {
        activities.add(controller);
        current = (Activity) controller.setup().get();
    }

    /** Runs the main looper and the app's threads for a while, starting what the app started. */
    GateDriver settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                services.add(service);
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next));
            }
        } while (System.currentTimeMillis() < end);
        return this;
    }

    GateDriver tap(String text) throws Exception {
        View view = find(top(), text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on the screen: " + screen());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(1500);
    }

    GateDriver back() throws Exception {
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle(1500);
    }

    /** The visible texts of the top window, one a line. */
    String screen() {
        StringBuilder out = new StringBuilder();
        texts(top(), out);
        return out.toString();
    }

    ActivityController controller(Class type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i).get())) {
                return activities.get(i);
            }
        }
        return null;
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
