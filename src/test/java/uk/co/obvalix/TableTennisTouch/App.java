package uk.co.obvalix.TableTennisTouch;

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
import com.solsalor.stub.backend.BackendStub;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import uk.co.obvalix.TableTennisTouch.SamsungPlugin.FlexionActivity;

/**
 * Drives the app from its launcher as Start does, for tests: the backend stand-in answers from a
 * data file, the looper and the app's threads are settled, started activities are followed, and
 * views are found by their text or content description.
 */
public class App {

    public final BackendStub backend;
    public Activity current;

    public App(String dataFile) throws Exception {
        Field instance = DefaultClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        backend = BackendStub.start(new File(dataFile));
        System.setProperty("backend.url", backend.getBaseUrl());
        current = Robolectric.buildActivity(FlexionActivity.class).setup().get();
        settle();
    }

    public void stop() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** Runs the main looper and the app's own threads until the screen is still, then follows a started activity. */
    public App settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
        }
        return this;
    }

    public View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The visible view with this text or content description, or null. */
    public View find(String text) {
        return find(top(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(view.getContentDescription())) {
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

    public App tap(String text) throws Exception {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" on the screen");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    public App back() throws Exception {
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }
}
