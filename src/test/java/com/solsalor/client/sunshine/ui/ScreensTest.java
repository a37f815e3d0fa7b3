/*
 * Builds each screen through the client's module service under Robolectric and reads back what it
 * shows and what its controls fire. A real DefaultClientContext is created per test, with its
 * session field swapped by reflection for a recording one, so taps land in heard instead of
 * starting flows. show renders one screen into the activity, texts and find walk its view tree,
 * and check compares the joined texts, the background colour and the events each tap produces.
 */
package com.solsalor.client.sunshine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.StateController;
import com.solsalor.client.sunshine.SunshineSessionImpl;
import com.solsalor.client.sunshine.event.ActivityEvent;
import com.solsalor.client.sunshine.flow.ModuleLoader;
import com.solsalor.client.sunshine.module.DefaultModuleContext;
import com.solsalor.client.sunshine.session.SunshineSession;
import com.solsalor.client.sunshine.ui.action.ItemCommand;
import com.solsalor.client.sunshine.ui.action.ItemContext;
import com.solsalor.client.sunshine.ui.list.ItemDisplay;
import com.solsalor.client.sunshine.ui.list.ItemListEntry;
import com.solsalor.client.sunshine.view.ScreenReference;
import com.solsalor.plugin.burger.menu.info.InfoMenuItem;
import com.solsalor.plugin.burger.menu.info.UserInfo;
import com.solsalor.plugin.charon.flow.event.CharonEvent;
import com.solsalor.sdk.billing.operator.common.identify.ChildChallengeConfig;
import com.solsalor.shared.Platform;
import com.solsalor.shared.PlatformCallback;
import com.solsalor.shared.sunshine.core.Identifiable;
import com.solsalor.shared.sunshine.message.LoadModulesMessage;
import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen the flows ask for, built through the module service and shown by the panel loader
 * as the app shows them: its texts, colours and controls, and the events its controls fire.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** What the session hears: event ids, and the module of each flow handed to it. */
    private final List<String> heard = new ArrayList<String>();
    private ClientContext context;
    private Activity activity;

    /**
     * Records commands and events instead of running them; a command is logged by its module id.
     */
    private final SunshineSession session = new SunshineSessionImpl() {
        public void onCommand(StateController command) {
            heard.add("flow " + command.getModuleId());
        }

        public void onEvent(Identifiable event, Object... params) {
            heard.add(event.getId());
        }
    };

    /**
     * Writes a declared field of DefaultClientContext by reflection, past its access modifier; a
     * null target sets a static field, and a wrong name throws NoSuchFieldException.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = DefaultClientContext.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void setUp() throws Exception {
        set(null, "instance", null);
        // setup() brings the activity to resumed, so its content view can take the screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built after instance is cleared, so this context holds this test's activity.
        context = DefaultClientContext.create(activity);
        // Gives the dispatcher a platform callback before any screen is shown.
        context.getEventDispatcher().setCallback(new PlatformCallback(Platform.CHARON));
        set(context, "sunshineSession", session);
        // Loads modules from an empty message before any screen is looked up.
        new ModuleLoader().load(new LoadModulesMessage());
    }

    @After
    public void tearDown() throws Exception {
        set(null, "instance", null);
    }

    /**
     * Looks the screen up by module and screen id, loads it with a module context whose skin falls
     * back to the shared data, and returns the root view placed in the activity's content frame.
     */
    private View show(final String module, final String screen, Object... args) {
        ScreenReference ref = new ScreenReference() {
            public String getModuleId() {
                return module;
            }

            public String getScreenId() {
                return screen;
            }
        };
        context.getSunshineService().loadPanelWithSession(context.getClientModules().getScreen(ref), session,
                new DefaultModuleContext(module, SharedFallbackSkin.of(module, new ResourceProvider(activity, activity.getResources())), new HashMap()),
                activity, args);
        // Runs the main looper's queued work, so the loaded view is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Collects, depth-first in layout order, each non-empty TextView's text and each other view's
     * content description in angle brackets; a TextView's description is never used, and an icon
     * described as exit reads <exit>.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            if (((TextView) view).length() > 0) out.add(String.valueOf(((TextView) view).getText()));
        } else if (view.getContentDescription() != null) {
            out.add("<" + view.getContentDescription() + ">");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The last view with this text or description (a button comes after a title of the same text). */
    private static View find(View view, String text) {
        // A node matches on its text or its description; contentEquals compares a styled
        // CharSequence with the string by characters.
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(view.getContentDescription()) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text);
            // A match in a later child replaces an earlier one, so the last match in layout order
            // wins; null means none was found.
            found = child != null ? child : found;
        }
        return found;
    }

    /** Checks the texts shown, then taps each control and checks the event it fires. */
    private void check(View screen, String shown, String... tapsAndEvents) {
        List<String> texts = new ArrayList<String>();
        texts(screen, texts);
        // Texts are joined with a bar, so the whole visible order of a screen is checked in one
        // comparison.
        assertEquals(shown, String.join("|", texts));
        // Each screen passed here must have a plain colour background; any other drawable fails
        // the cast.
        assertEquals(0xFFF2F4F7, ((ColorDrawable) screen.getBackground()).getColor());
        // tapsAndEvents holds pairs: the label to tap, then the comma-joined ids expected in
        // heard.
        for (int i = 0; i < tapsAndEvents.length; i += 2) {
            View control = find(screen, tapsAndEvents[i]);
            // A label may be a child inside the clickable row or button, so the walk climbs to the
            // nearest clickable ancestor.
            while (!control.isClickable()) {
                control = (View) control.getParent();
            }
            // Cleared per tap so only this click's output is compared; the label serves as the
            // failure message.
            heard.clear();
            control.performClick();
            assertEquals(tapsAndEvents[i], tapsAndEvents[i + 1], String.join(",", heard));
        }
    }

    @Test
    public void everyScreenShowsItsTextsAndItsControlsFireTheirEvents() {
        // One catalogue row with a name and a price, whose command fires START_PURCHASE when
        // tapped.
        List entries = Arrays.asList(new ItemListEntry(new ItemDisplay("Full game", "1.99"),
                new ItemCommand(session, CharonEvent.START_PURCHASE, new ItemContext("details", "item"))));

        // The dialog shows the given message; tapping menu hands the burger-menu flow to the
        // session and then fires startFromMenu.
        check(show("charon-wrapper", "OkInfoDialogScreen", "No network"), "<menu>|No network|OK|<exit>",
                "OK", CharonEvent.DIALOG_OK.getId(), "exit", CharonEvent.EXIT.getId(), "menu", "flow burger-menu,startFromMenu");
        // Shown again to read the OK button's own colours: a blue fill with white text.
        TextView ok = (TextView) find(show("charon-wrapper", "OkInfoDialogScreen", "No network"), "OK");
        assertEquals(0xFF1E6FD9, ((ColorDrawable) ok.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ok.getCurrentTextColor());
        // With no message argument the dialog falls back to a default text.
        check(show("charon-wrapper", "OkInfoDialogScreen"), "<menu>|Something went wrong. Please try again later.|OK|<exit>");
        // The rows come from entries; tapping the name runs that row's ItemCommand.
        check(show("charon-wrapper", "PaymentWallLandingScreen", entries), "<menu>|Full game|1.99|<exit>",
                "Full game", CharonEvent.START_PURCHASE.getId());
        check(show("charon-wrapper", "PaymentWallAfterFreeTrialExpired", entries), "<menu>|Full game|1.99|<exit>");
        // The Info item pauses the current flow, hands info-screen-module to the session and fires
        // startFromMenu, in that order.
        check(show("burger-menu", "BurgerMenuScreen", Arrays.asList(new InfoMenuItem(context.getFlowManager(), session,
                SharedFallbackSkin.ofDefault(new ResourceProvider(activity, activity.getResources())), "Info"))),
                "<close>|Info", "close", ActivityEvent.BACK.getId(), "Info", "pauseFlow,flow info-screen-module,startFromMenu");
        // Each UserInfo value appears right after its label.
        check(show("info-screen-module", "InfoScreen", new UserInfo("c-42", "3.4.101", "help@example.org")),
                "Info|<close>|Contact:|help@example.org|User ID:|c-42|Version:|3.4.101", "close", ActivityEvent.BACK.getId());
        // The two language screens differ in the title row: selector has a close control,
        // charonSelector has none.
        check(show("language-select", "selector", entries), "Language|<close>|Full game|1.99", "close", ActivityEvent.BACK.getId());
        check(show("language-select", "charonSelector", entries), "Language|Full game|1.99");
        check(show("language-select", "noConnection"), "No connection. Check your network and try again.|OK", "OK", CharonEvent.DIALOG_OK.getId());
        // Update and Later fire plain string ids rather than event constants.
        check(show("client-update", "optionalUpdate"), "Update|A new version is available.|Update|Later", "Update", "startDownload", "Later", "skipUpdate");
        check(show("client-update", "mandatoryUpdate"), "Update|A new version is required to go on.|Update", "Update", "startDownload");
        check(show("operator-billing-purchaseflow", "purchseDetails"), "Pay with your phone bill|The price is charged to your mobile operator bill.|Buy|Cancel",
                "Buy", "buy", "Cancel", "cancel");
        // Only the instruction is checked here; the rest of this screen's texts isn't compared.
        View challenge = show("operator-billing-purchaseflow", "childChallenge", new ChildChallengeConfig());
        assertNotNull(find(challenge, "Please ask an adult to solve this sum"));
        check(show("operator-billing-purchaseflow", "childChallengeSuccess"), "Correct.|Continue", "Continue", "continue");
        check(show("operator-billing-purchaseflow", "childChallengeFailure"), "That is not right.|OK", "OK", "done");
        check(show("operator-billing-purchaseflow", "terms"), "Terms|By going on you accept the charge to your phone bill.|Accept|Cancel",
                "Accept", "termsAccepted", "Cancel", "cancel");
        check(show("operator-billing-purchaseflow", "purchaseConfirmation"), "Your purchase is being confirmed.|OK", "OK", "done");
        // A failed argument switches the confirmation to its failure text.
        check(show("operator-billing-purchaseflow", "purchaseConfirmation", "failed"), "The payment with your phone bill failed.|OK");
        // The same progress dialog id is shown from three modules; each must place a ProgressBar
        // as the first sibling of its wait text.
        for (String module : new String[] {"operator-billing-purchaseflow", "language-select", "client-shared"}) {
            View progress = show(module, "progressDialog");
            assertNotNull(find(progress, "Please wait…"));
            assertTrue(((ViewGroup) find(progress, "Please wait…").getParent()).getChildAt(0) instanceof ProgressBar);
        }
        // The loading screen isn't passed to check: its background is a bitmap, which check's
        // colour cast would reject.
        View loading = show("client-shared", "charonLoadingScreen");
        assertTrue(loading.getBackground() instanceof BitmapDrawable);
        // The spinner sits as the first child of the root's first child.
        assertTrue(((ViewGroup) ((ViewGroup) loading).getChildAt(0)).getChildAt(0) instanceof ProgressBar);
        check(show("client-update", "downloadStarted"), "Update|The download has started.|OK", "OK", CharonEvent.DIALOG_OK.getId());
    }

    /**
     * The rules the screens' skins rest on: a module's skin falls back to the shared texts, colours
     * and images; a missing key gives null, TRANSPARENT or the very Image.EMPTY that the builders
     * test for; images are the drawables named after their key; texts follow the locale.
     */
    @Test
    public void skinsFallBackToTheSharedDataAndMarkMissingKeys() throws Exception {
        // A module's skin over the app's resources; entries burger-menu lacks are backed by the
        // shared ones.
        Skin menu = SharedFallbackSkin.of("burger-menu", new ResourceProvider(activity, activity.getResources()));
        assertEquals("OK", menu.getString("okButtonText"));
        assertEquals(0xFF1B2A41, menu.getColor("colorHeaderBackground"));
        assertEquals(null, menu.getString("noSuchKey"));
        assertEquals(Color.TRANSPARENT, menu.getColor("noSuchKey"));
        // Compared with == rather than equals: the same object must come back.
        assertTrue(menu.getImage("noSuchKey") == Image.EMPTY);
        // Decoding the bytes shows the image is a real bitmap, not merely a non-empty array.
        byte[] icon = menu.getImage("charonInfoMenuItemIcon").getBytes();
        assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));

        // A copy of the current configuration switched to German, so only the locale changes.
        Configuration german = new Configuration(activity.getResources().getConfiguration());
        german.setLocale(Locale.GERMAN);
        // A context over the German configuration yields resources resolved for that locale.
        Context context = activity.createConfigurationContext(german);
        Skin deutsch = SharedFallbackSkin.of("burger-menu", new ResourceProvider(context, context.getResources()));
        assertEquals("Sprache", deutsch.getString("languageModuleName"));
        // languages is a comma-separated list of codes, read under German like any other text.
        assertEquals("en,de,fr", deutsch.getString("languages"));
    }
}
