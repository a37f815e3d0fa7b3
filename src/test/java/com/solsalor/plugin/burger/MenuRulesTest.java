/*
 * Checks menu rules through the client context's flow host, without starting the whole app. Each
 * test rebuilds DefaultClientContext on a fresh Robolectric activity, clearing its singleton by
 * reflection before and after, and loads modules. open asks the remote to open the menu and runs
 * the main looper until the content's first child changes, returning the new view. shows searches
 * that view tree for a text, and slideFrom reads the start value of its TranslateAnimation.
 * Settings go into the host before each open, so the second open sees the changed language flag
 * and the wall flag as already used.
 */
package com.solsalor.plugin.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.FlowHost;
import com.solsalor.client.sunshine.flow.ModuleLoader;
import com.solsalor.client.sunshine.settings.SettingKeys;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The branches the menu rests on, through the header's menu action and the flow manager: the
 * language item shows only when there is a choice of languages, and the menu slides in from the
 * left only the first time after the payment wall asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {

    private Activity activity;
    private ClientContext context;

    /**
     * Clears the private static "instance" field so that create builds a new context instead of
     * reusing one from an earlier test; tearDown repeats this so later tests also start clean.
     */
    private static void reset() throws Exception {
        Field instance = DefaultClientContext.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = DefaultClientContext.create(activity);
        context.getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
        new ModuleLoader().load(new LoadModulesMessage());
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    private View open() throws Exception {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View before = content.getChildAt(0);
        context.getSunshineRemote().open();
        // Up to 40 rounds of 50 ms, about 2 s, each running one queued main-looper task; the loop
        // stops as soon as the first child differs from the one seen before open. If it never
        // changes, the old view is returned and the asserts fail on it.
        for (int i = 0; i < 40 && content.getChildAt(0) == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return content.getChildAt(0);
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares against the CharSequence from getText, so styled text matches by
        // its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof check in the loop condition ends the loop at once for a plain view;
        // groups are searched depth first, child by child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static float slideFrom(View menu, String axis) throws Exception {
        // Reads the private mFromXValue or mFromYValue field by name; the menu's getAnimation must
        // return a TranslateAnimation or the read fails.
        Field from = TranslateAnimation.class.getDeclaredField("mFrom" + axis + "Value");
        from.setAccessible(true);
        return from.getFloat(menu.getAnimation());
    }

    @Test
    public void theLanguageItemNeedsAChoiceAndTheSlideFromTheWallIsUsedOnce() throws Exception {
        FlowHost host = context.getSunshineStore();
        host.put(SettingKeys.LANGUAGES_AVAILABLE, Boolean.FALSE);
        // The wall flag is written under a literal key. The first open is expected to slide from
        // -1.0 on X, and the second from 0 on X and 1.0 on Y, which shows the flag takes effect
        // only once.
        host.put("burgerMenuFromPaymentWall", Boolean.TRUE);
        View menu = open();
        assertEquals(true, shows(menu, "Info"));
        assertEquals(false, shows(menu, "Language"));
        assertEquals(-1.0F, slideFrom(menu, "X"), 0.0F);

        // Only the language flag changes before the second open; the wall flag is not written
        // again.
        host.put(SettingKeys.LANGUAGES_AVAILABLE, Boolean.TRUE);
        menu = open();
        assertEquals(true, shows(menu, "Language"));
        assertEquals(0.0F, slideFrom(menu, "X"), 0.0F);
        assertEquals(1.0F, slideFrom(menu, "Y"), 0.0F);
    }
}
