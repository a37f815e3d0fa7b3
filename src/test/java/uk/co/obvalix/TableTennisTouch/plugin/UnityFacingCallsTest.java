/*
 * Exercises the static adapters and service the engine calls. The analytics helpers are checked
 * through the hits logged under "GAv4" by the GoogleAnalytics class used here, and the
 * engine-facing calls through what they log under "Unity". Each test gets a new tracker, so custom
 * dimensions and metrics set in one test apply to hits sent afterwards in that test. Texture
 * loading is fed a PNG from an in-memory provider.
 */
package uk.co.obvalix.TableTennisTouch.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import uk.co.obvalix.TableTennisTouch.plugin.Adapters.TextureLoaderAdapter;
import uk.co.obvalix.TableTennisTouch.plugin.Services.IImageStreamProvider;
import uk.co.obvalix.TableTennisTouch.plugin.Services.UnityService;
import uk.co.obvalix.TableTennisTouch.tracking.Adapters.TrackerAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityFacingCallsTest {

    @Before
    public void setUp() {
        // Installs a fresh tracker before every test so earlier hits and dimensions do not carry
        // over.
        TrackerAdapter.SetGoogleAnalyticsTracker(
                GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("UA-TEST"));
    }

    /**
     * Returns every message logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsHitsCarryTheirFieldsAndTheDimensions() {
        // Five calls yield three hits, since the dimension and metric setters send nothing
        // themselves.
        TrackerAdapter.SetCustomDimension(12, "Samsung");
        TrackerAdapter.SetCustomMetric(3, "7");
        TrackerAdapter.TrackEventWithValue("Operations", "AndroidInit", "1003", 5);
        TrackerAdapter.TrackException(false, "broken");
        TrackerAdapter.TrackScreen("Menu");

        List<String> hits = logs("GAv4");
        assertEquals(3, hits.size());
        String event = hits.get(0);
        // The dimension and metric set before the event must ride on that event hit.
        assertTrue(event, event.contains("&ec=Operations") && event.contains("&ea=AndroidInit")
                && event.contains("&el=1003") && event.contains("&ev=5") && event.contains("&cd12=Samsung")
                && event.contains("&cm3=7"));
        // Passing false as the first argument is expected to give exf=0.
        assertTrue(hits.get(1), hits.get(1).contains("&exd=broken") && hits.get(1).contains("&exf=0"));
        assertTrue(hits.get(2), hits.get(2).contains("&t=screenview") && hits.get(2).contains("&cd=Menu"));
    }

    @Test
    public void messagesReachTheEngineUnlessAnArgumentIsMissing() {
        UnityService unity = new UnityService();
        unity.SendMessage("Game", "OnPurchase", "ok");
        // A null method name drops the message, so only the first one is logged.
        unity.SendMessage("Game", null, "dropped");

        assertEquals(1, logs("Unity").size());
        assertTrue(logs("Unity").get(0).contains("Game.OnPurchase(ok)"));
    }

    @Test
    public void aTextureIsDecodedAndUploaded() throws Exception {
        // A 3x2 solid red bitmap is compressed to PNG bytes, which the provider hands out.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        TextureLoaderAdapter.InitialiseFromJava(new IImageStreamProvider() {
            @Override
            public InputStream Get(String filename) throws IOException {
                // Any other filename gets null, which is how the missing-texture case below is
                // produced.
                return "ball.png".equals(filename) ? new ByteArrayInputStream(bytes) : null;
            }
        });

        TextureLoaderAdapter.Load("ball.png", 7, 4);
        TextureLoaderAdapter.Load("ball.png", 7, 3);
        // Both loads of the known file must log nothing under "Unity", whichever last argument is
        // given.
        assertTrue(logs("Unity").toString(), logs("Unity").isEmpty());
        // A null stream is expected to be logged once, naming the file.
        TextureLoaderAdapter.Load("missing.png", 7, 4);

        assertEquals(1, logs("Unity").size());
        assertTrue(logs("Unity").get(0).contains("Stream was null for missing.png"));
    }
}
