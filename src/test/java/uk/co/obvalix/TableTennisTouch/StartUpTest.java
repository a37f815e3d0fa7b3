/*
 * Drives the launcher start through AppDriver against a generated copy of start/data.json. Each
 * copy has the client-update module's attributes swapped per test. A run first asks for a
 * language, which persists across driver restarts. Next comes an optional or mandatory update
 * offer when configured, then the payment wall. Each test leaves its driver in the field so
 * tearDown can stop it even after a failed assertion.
 */
package uk.co.obvalix.TableTennisTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solsalor.client.context.DefaultClientContext;
import com.solsalor.client.sunshine.SunshineActivity;
import com.solsalor.sdk.languageselect.Languages;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start from the launcher: the language asked once, the update offered or not, then the
 * licence gate's payment wall with the catalogue's items and prices.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Set by each test; tearDown relies on it being null when no driver was started.
     */
    private AppDriver app;

    /**
     * Stopping the driver after every test keeps one test's running app from leaking into the
     * next.
     */
    @After
    public void tearDown() {
        if (app != null) {
            app.stop();
        }
    }

    /** The start data, with the client-update module's attributes replaced by the given ones. */
    private static File data(String update) throws Exception {
        // Read relative to the working directory, so tests must run from the project root.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("start/data.json")), StandardCharsets.UTF_8));
        // For example data("{}") gives the module no attributes, and those tests expect no update
        // prompt before the payment wall.
        data.getJSONObject("modules").put("client-update", new JSONObject(update));
        // Each call writes a fresh temporary file, removed when the JVM exits.
        File file = File.createTempFile("start", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void fromTheLauncherTheLanguageThenThePaymentWall() throws Exception {
        app = new AppDriver(data("{}"));
        // The full screen text is the failure message, so a failed check prints what was actually
        // shown.
        assertTrue(app.screen(), app.screen().contains("Deutsch"));

        app.tap("English");
        // Exact match against AppDriver's rendering, so any change in item order, wording or price
        // breaks it.
        assertEquals("[menu]\nFull game\n€2.99\nFree trial\n[exit]\n", app.screen());
        assertEquals("en", DefaultClientContext.getInstance().getSunshineNetwork()
                .getPreference(Languages.SECTION, String.class, Languages.KEY));
    }

    /**
     * The second driver reuses the preference stored by the first, so the language prompt must be
     * skipped.
     */
    @Test
    public void aLanguageChosenBeforeIsNotAskedAgain() throws Exception {
        app = new AppDriver(data("{}"));
        app.tap("Deutsch");
        app.stop();

        app = new AppDriver(data("{}"));
        assertFalse(app.screen(), app.screen().contains("English"));
        assertTrue(app.screen(), app.screen().contains("Full game"));
    }

    /** A game activity on the SDK, as the README shows it. */
    public static class GameActivity extends SunshineActivity {
        @Override
        protected String getDefaultTitle() {
            return "Game";
        }
    }

    /**
     * Starting any SunshineActivity subclass, not only the launcher, is expected to bring up the
     * language prompt.
     */
    @Test
    public void aSunshineActivityStartsTheStartUpModules() throws Exception {
        app = new AppDriver(data("{}"));
        app.startActivity(GameActivity.class.getName());

        assertTrue(app.current instanceof GameActivity);
        assertTrue(app.screen(), app.screen().contains("Deutsch"));
    }

    @Test
    public void anOptionalUpdateCanBeLeftForLater() throws Exception {
        app = new AppDriver(data("{\"update\": \"optional\", \"updateUrl\": \"http://localhost/app.apk\"}"));
        app.tap("English");
        assertTrue(app.screen(), app.screen().contains("A new version is available."));

        app.tap("Later");
        assertTrue(app.screen(), app.screen().contains("Full game"));
    }

    @Test
    public void aMandatoryUpdateDownloadsAndQuits() throws Exception {
        app = new AppDriver(data("{\"update\": \"mandatory\", \"updateUrl\": \"http://localhost/app.apk\"}"));
        app.tap("English");
        app.tap("Update");
        // The last intent the app launched must carry the update URL as its data.
        assertEquals("http://localhost/app.apk", app.started.get(app.started.size() - 1).getDataString());
        assertTrue(app.screen(), app.screen().contains("The download has started."));

        app.tap("OK");
        // After the download notice is dismissed, the mandatory path ends the app.
        assertTrue(app.current.isFinishing());
    }
}
