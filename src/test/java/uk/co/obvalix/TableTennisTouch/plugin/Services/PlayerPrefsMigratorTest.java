/*
 * Tests PlayerPrefsMigrator, which converts the old shared-prefs XML file into the v2 player-prefs
 * file. Each test writes files under the app's shared_prefs directory and runs one migration. The
 * migration reports through an ITracker that records event names in order. A successful run writes
 * a versioned, percent-encoded copy and reports Success. An existing v2 file stops it without any
 * event, and an unreadable old file is deleted with a Failed event.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerPrefsMigratorTest {

    /**
     * Collects tracker calls in order so tests can check the last event or the absence of any
     * event.
     */
    private final List<String> events = new ArrayList<String>();
    private Context context;
    private File oldFile;
    private File newFile;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        dir.mkdirs();
        oldFile = new File(dir, "uk.co.obvalix.TableTennisTouch.xml");
        newFile = new File(dir, "uk.co.obvalix.TableTennisTouch.v2.playerprefs.xml");
    }

    /**
     * A new migrator is built per call; exceptions are recorded as the single word "exception"
     * next to event names.
     */
    private void migrate() {
        new PlayerPrefsMigrator(context, new PlayerPrefsMigrator.ITracker() {
            @Override
            public void TrackException(Throwable throwable) {
                events.add("exception");
            }

            @Override
            public void TrackEvent(String name) {
                events.add(name);
            }
        }).Migrate();
    }

    private static void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    @Test
    public void oldPrefsBecomeTheNewFileEncodedAndVersioned() throws Exception {
        // The input covers spaces, a plus sign, XML entities, an int entry and a dotted key.
        write(oldFile, "<map>\n    <string name=\"player name\">a b+c</string>\n"
                + "    <string name=\"Tom &amp; Jerry\">&lt;3&gt; &quot;</string>\n"
                + "    <int name=\"high score\" value=\"12\" />\n    <string name=\"5.0.1\">x y</string>\n</map>\n");

        migrate();

        // Expected output starts with the version int set to 1 and a blank line. Names and string
        // values are percent-encoded (space %20, + %2B, & %26, < %3C, > %3E, " %22), int values
        // stay as they are, and key 5.0.1 is written as 5.3.1.
        assertEquals("<map>\n    <int name=\"__UNITY_PLAYERPREFS_VERSION__\" value=\"1\" />\n\n"
                + "    <string name=\"player%20name\">a%20b%2Bc</string>\n"
                + "    <string name=\"Tom%20%26%20Jerry\">%3C3%3E%20%22</string>\n"
                + "    <int name=\"high%20score\" value=\"12\" />\n"
                + "    <string name=\"5.3.1\">x%20y</string>\n</map>\n",
                new String(Files.readAllBytes(newFile.toPath()), "UTF-8"));
        assertEquals("Success", events.get(events.size() - 1));
    }

    @Test
    public void anExistingNewFileIsLeftAlone() throws Exception {
        write(oldFile, "<map>\n</map>\n");
        write(newFile, "kept");

        migrate();

        assertEquals("kept", new String(Files.readAllBytes(newFile.toPath()), "UTF-8"));
        // The old file is kept too, so an existing v2 file means nothing at all is touched.
        assertTrue(oldFile.exists());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aFileThatCannotBeReadIsDeleted() {
        // A directory at the old path cannot be read as a file, which forces the failure path.
        oldFile.mkdir();

        migrate();

        assertFalse(oldFile.exists());
        assertFalse(newFile.exists());
        assertTrue(events.contains("Failed"));
    }
}
