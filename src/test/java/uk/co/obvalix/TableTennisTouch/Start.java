package uk.co.obvalix.TableTennisTouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric from its launcher, as Android would, and plays a script of
 * user actions (one a line: {@code tap <text>}, {@code back}, {@code wait <ms>},
 * {@code start <activity class>}). After each step it prints the screen's visible text and
 * controls and saves a PNG of it under target/start/. The backend stand-in answers from the data
 * file; the app finds it through the {@code backend.url} setting.
 * <p>
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=uk.co.obvalix.TableTennisTouch.Start -Dstart.data=FILE -Dstart.script=FILE}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private AppDriver app;
    private int shot;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getException() + "\n  at " + failure.getException().getStackTrace()[0]);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = new AppDriver(new File(System.getProperty("start.data", "start/data.json")));
        show("start");
        String script = System.getProperty("start.script");
        List<String> lines = script == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(script));
        for (String line : lines) {
            String[] step = line.trim().split(" ", 2);
            if (step[0].isEmpty() || step[0].startsWith("#")) {
                continue;
            }
            if (step[0].equals("tap")) {
                app.tap(step[1]);
            } else if (step[0].equals("back")) {
                app.back();
            } else if (step[0].equals("wait")) {
                app.settle(Long.parseLong(step[1]));
            } else if (step[0].equals("start")) {
                app.startActivity(step[1]);
            }
            show(line.trim());
        }
        app.stop();
    }

    private void show(String step) throws Exception {
        View root = app.top();
        System.out.println("== " + step + " -> " + app.current.getClass().getSimpleName()
                + (app.current.isFinishing() ? " (finishing)" : ""));
        System.out.print(app.screen().replaceAll("(?m)^", "  "));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", ++shot)));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
