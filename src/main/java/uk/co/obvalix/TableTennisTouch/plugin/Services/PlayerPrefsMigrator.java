/*
 * Converts a shared-preferences XML file into a second file in the same directory. Each line is
 * rewritten: a version entry is inserted after the map opening tag, and entry names and values are
 * XML-unescaped and then URL-encoded. Migrate resolves the directory through GetPath and hands
 * both files to DoMigration. DoMigration reads and rewrites the old file line by line through
 * ProcessLine, then writes the result in one go. If anything fails, the old file's contents are
 * logged and the old file is deleted. Every step reports events and exceptions to the supplied
 * ITracker.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerPrefsMigrator {

    /**
     * Used as the log tag for every Log call in this class.
     */
    public static final String TAG = "Unity";

    private final Context context;
    private final ITracker tracker;

    private final Pattern nameValuePairPattern;
    private final Pattern unityDataPattern;
    private final Pattern unityVersionPattern;

    public PlayerPrefsMigrator(Context context, ITracker tracker) {
        this.context = context;
        this.tracker = tracker;

        // Matches a whole line holding an element with text content. Group 1 is the indentation, 2
        // the tag, 3 the name attribute and 4 the non-empty body, e.g. `  <string name="a b">x
        // y</string>`.
        nameValuePairPattern = Pattern.compile("(\\s*)<(\\w+?)\\s+name=\"(.+?)\">(.+?)</\\w+?>");
        // Matches a whole self-closing element with exactly one whitespace character before value,
        // e.g. `  <int name="score" value="7" />`. Groups are as in the pattern above.
        unityDataPattern = Pattern.compile("(\\s*)<(\\w+?)\\s+name=\"(.+?)\"\\svalue=\"(.+?)\"\\s*/>");
        // Matches a string element whose name is dotted digits, such as "1" or "2.10.3". Group 3
        // is the body, which may be empty here, unlike in nameValuePairPattern.
        unityVersionPattern = Pattern.compile("(\\s*)<string\\s+name=\"\\d+(\\.\\d+)*\">(.*?)</string>");
    }

    public void Migrate() {

        // Declared outside the try so the catch can log and delete it; it stays null if the path
        // lookup throws.
        File oldPrefsFile = null;

        try {
            String path = GetPath();
            // GetPath reports its own failures, so a null path just ends the migration quietly.
            if (path == null) { return; }
            String oldFile = path + "uk.co.obvalix.TableTennisTouch.xml";
            String newFile = path + "uk.co.obvalix.TableTennisTouch.v2.playerprefs.xml";
            oldPrefsFile = new File(oldFile);
            DoMigration(oldPrefsFile, new File(newFile));
        }
        catch (Exception e) {
            tracker.TrackEvent("Errored");
            tracker.TrackException(e);
            TryLogFile(oldPrefsFile);
            DeleteFile(oldPrefsFile);
            Log.e(TAG, "Obvalix - error migrating PlayerPrefs.");
            e.printStackTrace();
        }
        finally {
            Log.i(TAG, "Obvalix - exiting migration.");
        }
    }

    private void DoMigration(File oldPrefsFile, File newPrefsFile) {
        // The new file's existence marks the migration as done, so later runs do nothing and leave
        // any old file in place.
        if (newPrefsFile.exists()) {
            Log.i(TAG, "Obvalix - new PlayerPrefs file already exists.");
        }
        else if (!oldPrefsFile.exists()) {
            Log.i(TAG, "Obvalix - PlayerPrefs file not found.");
            Log.i(TAG, oldPrefsFile.getAbsolutePath());
        }
        else {
            tracker.TrackEvent("Starting");
            Log.i(TAG, "Obvalix - starting PlayerPrefs migration.");

            try {
                // The whole output is built in memory before anything is written, so a read
                // failure leaves no new file behind.
                String content = MigratePlayerPrefs(oldPrefsFile);
                WriteMigratedContentToNewFile(content, newPrefsFile);
                tracker.TrackEvent("Success");
                Log.i(TAG, "Obvalix - successfully migrated PlayerPrefs.");
            }
            catch (Exception e) {
                tracker.TrackException(e);
                tracker.TrackEvent("Failed");
                Log.e(TAG, "Obvalix - migration of PlayerPrefs failed.");
                TryLogFile(oldPrefsFile);
                // Once this delete succeeds, the next run finds neither file and takes the "not
                // found" branch, so a failing file is not retried.
                DeleteFile(oldPrefsFile);
            }
        }
    }

    private void DeleteFile(File file) {
        Log.i(TAG, "Obvalix - deleting PlayerPrefs file.");
        if (file != null) {
            // File.delete reports failure by returning false rather than throwing; a null file is
            // skipped entirely.
            Boolean delete = file.delete();
            if (delete) {
                Log.i(TAG, "Obvalix - successfully deleted: " + file.getAbsolutePath());
            }
            else {
                tracker.TrackEvent("Delete failed");
                Log.w(TAG, "Obvalix - unable to delete: " + file.getAbsolutePath());
            }
        }
    }

    private String GetPath() {
        String path = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String dataDir = packageInfo.applicationInfo.dataDir;
            // The path ends with a separator so callers can append a bare file name, giving
            // `<dataDir>/shared_prefs/<name>`.
            path = dataDir + File.separatorChar + "shared_prefs" + File.separatorChar;
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Could not create path");
            Log.w(TAG, "Obvalix - could not create path to PlayerPrefs.");
            e.printStackTrace();
        }
        // An empty path is reported but still returned; only null makes Migrate stop.
        if (path == null || path.equals("")) {
            tracker.TrackEvent("Empty path");
            Log.w(TAG, "Obvalix - path to PlayerPrefs was empty.");
        }
        return path;
    }

    private String MigratePlayerPrefs(File oldPrefsFile) throws Exception {
        // readLine strips line terminators, and each processed line gets "\n" appended, so the
        // output always uses "\n" and ends with one.
        try (BufferedReader br = new BufferedReader(new FileReader(oldPrefsFile))) {
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                String processedLine = ProcessLine(line);
                output.append(processedLine).append("\n");
            }
            return  output.toString();
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Processing failed");
            Log.e(TAG, "Obvalix - could not migrate the PlayerPrefs file: " + e.getMessage());
            e.printStackTrace();
            // Rethrown so DoMigration's catch runs the logging and deletion cleanup.
            throw e;
        }
    }

    private String ProcessLine(String line) {

        // Empty lines pass through unchanged and come out as blank lines.
        if (line != null && !line.equals("")) {

            if (line.matches("\\s*<map>")) {
                // The format adds its own trailing "\n" and MigratePlayerPrefs appends another, so
                // "<map>" becomes the map line, the version int line and then a blank line.
                line = String.format("%s\n%s\n", line, "    <int name=\"__UNITY_PLAYERPREFS_VERSION__\" value=\"1\" />");
            }
            else {
                // The version pattern is tried first because a line such as `<string
                // name="1.2">x</string>` also matches nameValuePairPattern and would otherwise be
                // encoded without being renamed.
                Matcher matcher = unityVersionPattern.matcher(line);
                if (matcher.matches()) { line = ProcessUnityVersion(matcher, line); }
                else {
                    matcher = nameValuePairPattern.matcher(line);
                    if (matcher.matches()) { line = ProcessNameValuePair(matcher, line); }
                    else {
                        matcher = unityDataPattern.matcher(line);
                        if (matcher.matches()) { line = ProcessUnityData(matcher, line); }
                    }
                }
            }
        }

        return line;
    }

    private String ProcessNameValuePair(Matcher matcher, String line) {
        try {
            String pre = matcher.group(1);
            String tag = matcher.group(2);
            String name = matcher.group(3);
            String value = matcher.group(4);

            name = TryUrlEncoding(name);
            value = TryUrlEncoding(value);

            // The closing tag is rebuilt from the opening tag name. `line` is only reassigned
            // after formatting succeeds, so the catch returns the original line.
            line = String.format("%s<%s name=\"%s\">%s</%s>", pre, tag, name, value, tag);
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Name value pair failed");
            Log.e(TAG, "Obvalix - error processing name/value pair. Falling back on original value.");
            Log.e(TAG, line);
            e.printStackTrace();
        }
        return line;
    }

    private String ProcessUnityData(Matcher matcher, String line) {
        try {
            String pre = matcher.group(1);
            String tag = matcher.group(2);
            String name = matcher.group(3);
            String value = matcher.group(4);

            name = TryUrlEncoding(name);
            value = TryUrlEncoding(value);

            // The output always uses a single space before value and " />", whatever spacing the
            // input had.
            line = String.format("%s<%s name=\"%s\" value=\"%s\" />", pre, tag, name, value);
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Unity data failed");
            Log.e(TAG, "Obvalix - error processing Unity data. Falling back on original value.");
            Log.e(TAG, line);
            e.printStackTrace();
        }
        return line;
    }

    private String ProcessUnityVersion(Matcher matcher, String line) {
        try {
            String pre = matcher.group(1);
            // The dotted-digit name from the input is replaced by this fixed name; only the body
            // is encoded.
            String version = "5.3.1";
            String value = matcher.group(3);

            value = TryUrlEncoding(value);

            line = String.format("%s<string name=\"%s\">%s</string>", pre, version, value);
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Unity version failed");
            Log.e(TAG, "Obvalix - error processing Unity version. Falling back on original value.");
            Log.e(TAG, line);
            e.printStackTrace();
        }
        return line;
    }

    private void TryLogFile(File file) {
        Log.i(TAG, "Obvalix - logging PlayerPrefs meta data.");
        if (file != null) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                // Logs the path, readability and length, then each line prefixed with its 1-based
                // number. Errors are tracked but not rethrown, so callers go on to delete the
                // file.
                final String LOG_FORMAT = "%s: %s";
                Log.i(TAG, String.format(LOG_FORMAT, "path", file.getAbsolutePath()));
                Log.i(TAG, String.format(LOG_FORMAT, "canRead", (file.canRead() ? "yes" : "no")));
                Log.i(TAG, String.format(LOG_FORMAT, "length", file.length()));
                String line;
                int count = 0;
                while ((line = br.readLine()) != null) {
                    count++;
                    Log.i(TAG, String.format("%d\t%s", count, line));
                }
                Log.i(TAG, "Obvalix - logging PlayerPrefs complete.");
            }
            catch (Exception e) {
                tracker.TrackException(e);
                tracker.TrackEvent("Logging file failed");
                Log.e(TAG, "Obvalix - could not log the PlayerPrefs file: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private String TryUrlEncoding(String text) {
        // The file holds the text XML-escaped, so "&amp;" is read back as "&" before encoding.
        text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
        // URLEncoder turns spaces into "+", so "a &amp; b" becomes "a & b", then "a+%26+b", then
        // "a%20%26%20b". A literal "+" is already "%2B" and is untouched. If encoding throws, the
        // unescaped text is returned.
        try { text = URLEncoder.encode(text, "utf-8").replaceAll("\\+", "%20"); }
        catch (UnsupportedEncodingException e) {
            tracker.TrackException(e);
            tracker.TrackEvent("URLEncoding failed");
            Log.e(TAG, "Obvalix - could not URL encode: " + text);
            e.printStackTrace();
        }
        return text;
    }

    private void WriteMigratedContentToNewFile(String content, File file) throws Exception {
        // FileWriter creates the file or truncates an existing one.
        try (FileWriter fw = new FileWriter(file)) {
            fw.write(content);
        }
        catch (Exception e) {
            tracker.TrackException(e);
            tracker.TrackEvent("Write failed");
            Log.e(TAG, "Obvalix - could not write migrated content to file: " + file.getAbsolutePath());
            // A partial file would pass for a finished migration on the next run.
            file.delete();
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Supplied by the caller and receives named progress and failure events plus any caught
     * exceptions.
     */
    public interface ITracker {
        void TrackException(Throwable throwable);
        void TrackEvent(String name);
    }
}
