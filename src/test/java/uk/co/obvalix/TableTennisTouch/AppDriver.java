package uk.co.obvalix.TableTennisTouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.plugin.charon.core.ActivityStackImpl;
import com.solsalor.sdk.Flexion;
import com.solsalor.sdk.billing.BillingContext;
import com.solsalor.stub.backend.BackendStub;
import com.solsalor.stub.store.StoreBillingService;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

/**
 * Drives the app under Robolectric as a user would: starts it from its launcher against the
 * backend stand-in, taps texts, presses back, and lets the main looper and the app's own threads
 * run, following the activities and services the app starts.
 */
public class AppDriver {

    public BackendStub backend;
    public Activity current;
    /** Every activity the app started, the launcher first, and every intent of a service it names. */
    public final List<ActivityController> activities = new ArrayList<ActivityController>();
    public final List<Intent> services = new ArrayList<Intent>();
    /** Every activity intent the app started, in order. */
    public final List<Intent> started = new ArrayList<Intent>();
    private final Map<ActivityController, Activity> parents = new HashMap<ActivityController, Activity>();

    public AppDriver() {
    }

    /**
     * Starts the backend stand-in from the data file and the app from its launcher, as a new
     * process would: what an earlier start left in the process is dropped first.
     */
    public AppDriver(File data) throws Exception {
        reset();
        backend = BackendStub.start(data);
        System.setProperty("backend.url", backend.getBaseUrl());
        launch();
    }

    /** Clears what a run leaves in the process: the client context, billing, the wrappee stack. */
    public static void reset() throws Exception {
        reset(DefaultClientContext.class, "instance", null);
        reset(Flexion.class, "billingContextHandled", Boolean.FALSE);
        reset(BillingContext.class, "instance", null);
        for (Object activity : ActivityStackImpl.getInstance().getActivities()) {
            ActivityStackImpl.getInstance().untrackActivity((Activity) activity);
        }
        System.clearProperty("backend.url");
    }

    /** Starts the app from its launcher, as Android would. */
    public AppDriver launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        bindPayPalService();
        installStore();
        open(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch));
        return settle(1000);
    }

    /** Android's part of binding the service that the PayPal SDK's payment screen binds. */
    public static void bindPayPalService() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PayPalService.class).putExtra(
                PayPalService.EXTRA_PAYPAL_CONFIGURATION, new PayPalConfiguration().environment("mock").clientId("c"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(RuntimeEnvironment.getApplication(), PayPalService.class),
                Robolectric.buildService(PayPalService.class, bind).create().get().onBind(bind));
    }

    /**
     * Android's part of the installed store app: its package, and its billing service bound by
     * action. A bind that no installed service takes is refused and never answered, and an unbind
     * is not answered either.
     */
    public static void installStore() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        ComponentName none = new ComponentName("android", "none");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(none, null);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(none);
        PackageInfo store = new PackageInfo();
        store.packageName = StoreBillingService.PACKAGE;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = StoreBillingService.PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(StoreBillingService.BIND_ACTION).setPackage(StoreBillingService.PACKAGE),
                new ComponentName(StoreBillingService.PACKAGE, StoreBillingService.class.getName()), new StoreBillingService());
    }

    private void open(ActivityController controller) {
        activities.add(controller);
        parents.put(controller, current);
        current = (Activity) controller.setup().get();
    }

    /** Hands the result of each finished activity to the one that started it, as Android would. */
    private void deliverResults() {
        for (ActivityController controller : new ArrayList<ActivityController>(activities)) {
            Activity child = (Activity) controller.get();
            Activity parent = parents.get(controller);
            if (parent != null && child.isFinishing() && parents.remove(controller) != null) {
                try {
                    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                            shadowOf(child).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // nothing waits for this activity's result
                }
                if (current == child) {
                    current = parent;
                }
            }
        }
    }

    /** @return the last started activity of the type, or null */
    public ActivityController controller(Class type) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i).get())) {
                return activities.get(i);
            }
        }
        return null;
    }

    private static void reset(Class owner, String field, Object value) throws Exception {
        Field singleton = owner.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, value);
    }

    public void stop() {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("backend.url");
    }

    /** The visible view with this text or content description, or null. */
    public View find(String text) {
        return find(top(), text, false);
    }

    public AppDriver tap(String text) throws Exception {
        View view = find(top(), text, true);
        if (view == null) {
            view = find(top(), text, false);
        }
        if (view == null) {
            throw new IllegalStateException("No \"" + text + "\" on the screen: " + screen());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1000);
        return this;
    }

    public AppDriver back() throws Exception {
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(1000);
        return this;
    }

    public void startActivity(String className) throws Exception {
        open(Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class)));
        settle(1000);
    }

    /**
     * Runs the main looper and the app's own threads for a while, its clock moving with the time
     * waited, and starts what the app started.
     */
    public AppDriver settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                services.add(service);
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                        .create().startCommand(0, 1);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            if (next != null && next.getComponent() != null) {
                open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
            }
            deliverResults();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** The showing dialog, or else the current activity's window. */
    public View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current.getWindow().getDecorView();
    }

    /** The visible texts on the screen, one a line, taps in brackets. */
    public String screen() {
        StringBuilder text = new StringBuilder();
        print(top(), text);
        return text.toString();
    }

    private static void print(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            text.append("[" + controlName(view) + "]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The name a control without text prints by: its description, or else its class. */
    private static String controlName(View view) {
        CharSequence name = view.getContentDescription();
        return name != null ? name.toString() : view.getClass().getSimpleName();
    }

    /**
     * The first view showing the text or printed by it as a control; with clickable, the first
     * that can be tapped itself.
     */
    private static View find(View view, String text, boolean clickable) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(view.getContentDescription())
                || view.isClickable() && !(view instanceof ViewGroup) && text.equals(controlName(view)))
                && (!clickable || view.isClickable())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
