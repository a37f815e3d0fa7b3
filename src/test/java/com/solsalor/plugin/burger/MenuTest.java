/*
 * Drives the whole app with AppDriver from start/data.json and checks the menu by the texts it
 * shows. toThePaymentWall picks English and expects the menu and exit buttons. The tests then tap
 * through the menu, the info screen and the language choice, and back out again. The third test
 * removes the active network before start so the connection-error dialog appears, and checks its
 * menu and that OK finishes the activity. tearDown stops the driver each test created, so every
 * test must set app.
 */
package com.solsalor.plugin.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.messages.category.MessageCategory;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.obvalix.TableTennisTouch.AppDriver;

/**
 * The in-app menu from the app's own start: the header's menu button on the payment wall and on
 * the connection-error dialog, the info screen, its copy button, the language item, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    /** From the start through the language choice to the payment wall. */
    private AppDriver toThePaymentWall() throws Exception {
        // The data file path is resolved against the directory the tests run in.
        app = new AppDriver(new File("start/data.json"));
        app.tap("English");
        assertNotNull(app.find("menu"));
        assertNotNull(app.find("exit"));
        return app;
    }

    @Test
    public void fromThePaymentWallTheMenuOpensInfoWhoseIdCopiesAndBackReturns() throws Exception {
        toThePaymentWall().tap("menu");
        assertNotNull(app.find("Language"));
        app.tap("Info");

        // The expected ID is the consumer-ID message text from the running context, so the test
        // follows whatever the messages hold rather than a fixed value.
        String consumerId = ((DefaultClientContext) DefaultClientContext.getInstance()).getMessages()
                .get(ResultCodes.CODE_CONSUMER_ID, MessageCategory.DEFAULT).getText();
        // The label's parent is the ID row; its child at index 1 is expected to hold the ID text
        // and the one at index 2 the copy button.
        ViewGroup idRow = (ViewGroup) app.find("User ID:").getParent();
        assertEquals(consumerId, ((TextView) idRow.getChildAt(1)).getText().toString());
        // Without this, an empty ID would match an empty text view.
        assertFalse(consumerId.trim().isEmpty());
        assertNotNull(app.find("Contact:"));
        assertNotNull(app.find("cs@mail.example"));
        assertNotNull(app.find(ProductVersion.CURRENT.toVersionString()));

        View copy = idRow.getChildAt(2);
        int[] at = new int[2];
        copy.getLocationOnScreen(at);
        // The button's right edge, its x on screen plus its width, must not pass the display
        // width, and a zero width also fails, so a button pushed off screen or collapsed is
        // caught.
        assertTrue("the copy button ends at " + (at[0] + copy.getWidth()),
                copy.getWidth() > 0 && at[0] + copy.getWidth() <= app.current.getResources().getDisplayMetrics().widthPixels);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.current.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must carry the ID, and the clip's label must be "User ID".
        assertEquals(consumerId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("User ID", clipboard.getPrimaryClip().getDescription().getLabel().toString());

        // The first back leaves info for the menu and the second closes the menu to the wall; the
        // menu is then opened again, and its close button must also return to the wall.
        app.back();
        assertNull(app.find("User ID:"));
        assertNotNull(app.find("Info"));
        app.back();
        assertNull(app.find("Info"));
        assertNotNull(app.find("menu"));
        app.tap("menu").tap("close");
        assertNull(app.find("Info"));
        assertNotNull(app.find("menu"));
    }

    @Test
    public void theLanguageItemStartsLanguageSelectWhoseChoiceTheMenuShows() throws Exception {
        toThePaymentWall().tap("menu").tap("Language");
        // Picking Deutsch is expected to relabel the language item as "Sprache" while "Info" keeps
        // its text.
        assertNotNull(app.find("Français"));
        app.tap("Deutsch");
        assertNotNull(app.find("Sprache"));
        assertNotNull(app.find("Info"));
    }

    @Test
    public void theConnectionErrorDialogOpensTheMenuAndItsOkEndsTheApp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // setActiveNetworkInfo(null) on the Robolectric shadow makes the device look offline
        // before the app starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app = new AppDriver(new File("start/data.json"));
        app.tap("English");
        assertNotNull(app.find("Could not connect. Check your network and try again."));

        app.tap("menu");
        assertNotNull(app.find("Info"));
        app.back();
        assertNotNull(app.find("Could not connect. Check your network and try again."));

        // isFinishing is checked before and after OK, so the finish is shown to come from the tap.
        assertFalse(app.current.isFinishing());
        app.tap("OK");
        assertTrue(app.current.isFinishing());
    }
}
