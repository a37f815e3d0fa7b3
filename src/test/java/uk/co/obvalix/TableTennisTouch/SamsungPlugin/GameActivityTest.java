/*
 * Checks how tttSamsungOverridingActivity starts, fails and ends under Robolectric. A normal start
 * needs a DefaultClientContext. The test then expects the activity to stay open and to become
 * UnityPlayer.currentActivity. It also expects the old player prefs to be migrated, Samsung
 * analytics to be tagged and the ActivityStackImpl flags to follow the lifecycle. Without that
 * context the activity finishes itself. A failing start shows a copyable error dialog. fileList()
 * is expected to hide four private names.
 */
package uk.co.obvalix.TableTennisTouch.SamsungPlugin;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import uk.co.obvalix.TableTennisTouch.tracking.Adapters.TrackerAdapter;
import android.content.DialogInterface;
import android.widget.TextView;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.plugin.charon.core.ActivityStackImpl;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The game activity as it would fail when the engine cannot show its view. */
    public static class FailingGameActivity extends tttSamsungOverridingActivity {
        @Override
        public void setContentView(android.view.View view) {
            throw new IllegalStateException("no surface");
        }
    }

    /**
     * Matches by substring against every message logged under the tag and returns false when the
     * tag has none.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startedBehindTheGateItSetsUpTrackerPrefsTexturesAndEngine() throws Exception {
        // Both tests that expect the activity to keep running create the client context first,
        // while the test that skips it expects the activity to finish.
        DefaultClientContext.create(RuntimeEnvironment.getApplication());
        File prefs = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
        prefs.mkdirs();
        // An empty old-format prefs map gives the migrator something to convert, which is what
        // makes the v2 file asserted below appear.
        FileWriter writer = new FileWriter(new File(prefs, "uk.co.obvalix.TableTennisTouch.xml"));
        writer.write("<map>\n</map>\n");
        writer.close();

        ActivityController<tttSamsungOverridingActivity> game =
                Robolectric.buildActivity(tttSamsungOverridingActivity.class).setup();

        assertFalse(game.get().isFinishing());
        // An identity check: the engine's static current activity must be this exact instance.
        assertTrue(UnityPlayer.currentActivity == game.get());
        assertTrue(new File(prefs, "uk.co.obvalix.TableTennisTouch.v2.playerprefs.xml").exists());
        assertTrue(logged("GAv4", "&el=Success"));
        // The Samsung custom dimension only shows up on a hit sent after startup, so an event is
        // tracked here before the log is searched.
        TrackerAdapter.TrackEvent("game", "start", "test");
        assertTrue(logged("GAv4", "&cd12=Samsung"));
        assertTrue(ActivityStackImpl.getInstance().isWrappeeRunning());
        assertTrue(ActivityStackImpl.getInstance().isWrappeeAlive());

        // The wrappee flags are checked only after the full pause, stop, destroy sequence; both
        // are expected to be false then.
        game.pause().stop().destroy();
        assertFalse(ActivityStackImpl.getInstance().isWrappeeRunning());
        assertFalse(ActivityStackImpl.getInstance().isWrappeeAlive());
    }

    @Test
    public void withoutALiveWrapperItFinishesItself() {
        // Only create() runs, which is enough for the activity to decide to finish.
        tttSamsungOverridingActivity game = Robolectric.buildActivity(tttSamsungOverridingActivity.class).create().get();

        assertTrue(game.isFinishing());
    }

    @Test
    public void aFailedStartShowsTheErrorAndCopiesItsDetails() {
        DefaultClientContext.create(RuntimeEnvironment.getApplication());
        // setContentView throws, so the start fails inside create() and the dialog is expected to
        // name code 1003.
        FailingGameActivity game = Robolectric.buildActivity(FailingGameActivity.class).create().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Code: 1003"));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The copy is expected to happen as posted main-thread work, so the looper is drained
        // before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Detail: java.lang.IllegalStateException: no surface"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void fileListHidesTheFourPrivateFiles() throws Exception {
        // The activity is built but never created, so only the file filtering is exercised.
        tttSamsungOverridingActivity game = Robolectric.buildActivity(tttSamsungOverridingActivity.class).get();
        // Five files are written; the four private names must be hidden, leaving save.dat as the
        // only entry.
        for (String name : new String[] {"alw.bin", "alw.res", "alw.ogp", "memory", "save.dat"}) {
            game.openFileOutput(name, Context.MODE_PRIVATE).close();
        }

        List<String> files = Arrays.asList(game.fileList());

        assertEquals(Arrays.asList("save.dat"), files);
    }
}
