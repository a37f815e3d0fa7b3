/*
 * Runs the game activity under the wrapper. onCreate sets up a Google Analytics tracker, migrates
 * player prefs and dispatches hits before the parent onCreate, then sets custom dimension 12 and
 * starts the texture loader. onCreate, onResume and onStop first ask FlexionActivity whether to
 * proceed; on false the parent callback still runs and the wrappee is finished. Start-up failures
 * are tracked as code 1003 and shown in a dialog whose buttons finish the activity.
 */
package uk.co.obvalix.TableTennisTouch.SamsungPlugin;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import uk.co.obvalix.TableTennisTouch.plugin.Adapters.DeviceAdapter;
import uk.co.obvalix.TableTennisTouch.plugin.Adapters.MetaAdapter;
import uk.co.obvalix.TableTennisTouch.plugin.Adapters.TextureLoaderAdapter;
import uk.co.obvalix.TableTennisTouch.plugin.PluginLog;
import uk.co.obvalix.TableTennisTouch.plugin.Services.AssetManagerImageStreamProvider;
import uk.co.obvalix.TableTennisTouch.plugin.Services.PlayerPrefsMigrator;
import uk.co.obvalix.TableTennisTouch.plugin.tttOverridingActivity;
import uk.co.obvalix.TableTennisTouch.tracking.Adapters.TrackerAdapter;

public class tttSamsungOverridingActivity extends tttOverridingActivity {

    /**
     * Set in configureTracker; if it was never set, DispatchTrackerHits catches the resulting
     * exception and only logs it.
     */
    private GoogleAnalytics analytics;

    /**
     * All start-up events share category Operations and action AndroidInit; the int overload turns
     * 1003 into the label "1003".
     */
    private static void TrackEvent(String label) {
        TrackerAdapter.TrackEvent("Operations", "AndroidInit", label);
    }

    private static void TrackEvent(int code) {
        TrackEvent(String.format("%d", code));
    }

    /**
     * Prints the stack trace locally but reports only the message text, passing false as the first
     * argument.
     */
    private static void TrackException(Throwable throwable) {
        throwable.printStackTrace();
        TrackerAdapter.TrackException(false, throwable.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On false from the wrapper, the parent onCreate still runs because Android requires
        // super.onCreate; the wrappee is then finished and all setup is skipped.
        if (!FlexionActivity.wrappeeOnCreate2(this)) {
            super.onCreate(savedInstanceState);
            FlexionActivity.invokeWrappeeFinish2(this);
            return;
        }

        try {
            // configureTracker runs first, so analytics is already set when TryMigratePlayerPrefs
            // dispatches hits, and both happen before the parent onCreate.
            configureTracker();
            TryMigratePlayerPrefs();
            super.onCreate(savedInstanceState);
            TrackerAdapter.SetCustomDimension(12, "Samsung");
            TextureLoaderAdapter.InitialiseFromJava(new AssetManagerImageStreamProvider(getAssets()));
        } catch (Exception e) {
            TrackException(e);
            TrackEvent(1003);
            displayErrorMessage(1003, e);
        }
    }

    private void configureTracker() {
        // Failures here only log, which leaves analytics or the adapter's tracker unset, and
        // onCreate carries on.
        try {
            analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(30);
            Tracker tracker = analytics.newTracker("UA-XXXXXXXX-X");
            tracker.enableExceptionReporting(true);
            Point size = new Point();
            // getRealSize gives the full display size, including system decorations, and this is
            // what is reported as the screen resolution.
            getWindowManager().getDefaultDisplay().getRealSize(size);
            String versionName = MetaAdapter.GetVersionName();
            tracker.setScreenResolution(size.x, size.y);
            tracker.setAppVersion(versionName);
            TrackerAdapter.SetGoogleAnalyticsTracker(tracker);
        } catch (Exception e) {
            Log.e("Unity", "Studio - could not configure the tracker.");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        if (!FlexionActivity.wrappeeOnResume2(this)) {
            super.onResume();
            FlexionActivity.invokeWrappeeFinish2(this);
            return;
        }

        super.onResume();
    }

    private void TryMigratePlayerPrefs() {
        // Migrator events go to category Operations, action PlayerPrefs Migration. Hits are
        // dispatched right after migration instead of waiting for the 30-second local dispatch
        // period.
        PlayerPrefsMigrator migrator = new PlayerPrefsMigrator(this, new PlayerPrefsMigrator.ITracker() {
            @Override
            public void TrackEvent(String label) {
                TrackerAdapter.TrackEvent("Operations", "PlayerPrefs Migration", label);
            }

            @Override
            public void TrackException(Throwable throwable) {
                TrackerAdapter.TrackException(false, throwable.getMessage());
            }
        });
        migrator.Migrate();
        DispatchTrackerHits();
    }

    private void DispatchTrackerHits() {
        try {
            analytics.dispatchLocalHits();
        } catch (Exception e) {
            Log.e("Unity", "Studio - unable to dispatch hits.");
            e.printStackTrace();
        }
    }

    /**
     * Pending hits are dispatched first so the failure events get sent. If building the detailed
     * dialog throws, a plain dialog showing only the code is used instead; either way, its ok
     * button finishes the activity.
     */
    private void displayErrorMessage(int errorCode, Exception exception) {
        DispatchTrackerHits();
        try {
            doDisplayErrorMessage(errorCode, exception);
        } catch (Exception e1) {
            TrackException(e1);
            new AlertDialog.Builder(this).setTitle("Table Tennis Touch")
                    .setMessage("Table Tennis Touch could not start (" + errorCode
                    + "). Please reboot your device then uninstall and re-install. You will not be charged twice. If the problem continues please email support@studio.example")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tttSamsungOverridingActivity.this.finish();
                }
            }).show();
        }
    }

    private void doDisplayErrorMessage(int errorCode, Exception exception) {
        DeviceAdapter deviceAdapter = new DeviceAdapter();
        // "na" when no exception was given, "-" when printing the stack trace itself fails.
        String detail = "na";
        if (exception != null) {
            detail = "-";
            try {
                StringWriter sw = new StringWriter();
                exception.printStackTrace(new PrintWriter(sw));
                detail = sw.toString();
            } catch (Exception e) {
                // keep the placeholder detail
            }
        }
        // Device summary shown in the dialog; the stack trace is left out of the message and added
        // only to the copied text.
        String info = "\n  Version: " + MetaAdapter.GetVersionName() + "\n  Code: " + errorCode
                + "\n  API Level: " + Build.VERSION.SDK_INT + "\n  Device: " + Build.DEVICE + "\n  Manufacturer: "
                + deviceAdapter.GetManufacturer() + "\n  Model: " + deviceAdapter.GetModel() + "\n  Storage: "
                + Environment.getExternalStorageDirectory().toString();
        // Effectively final copy of detail, which is reassigned above, so that the click listener
        // can capture it.
        String finalDetail = detail;
        new AlertDialog.Builder(this).setTitle("Table Tennis Touch")
                .setMessage("Table Tennis Touch did not download properly. Please reboot your device then uninstall and re-install. You will not be charged twice.\n\nIf the problem continues please email support@studio.example with the following information:\n"
                + info).setNeutralButton("copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Puts the summary plus the stack trace on the clipboard, then finishes the
                // activity just as ok does.
                ClipboardManager clipboard = (ClipboardManager) tttSamsungOverridingActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Table Tennis Touch error message",
                        info + "\n  Detail: " + finalDetail);
                clipboard.setPrimaryClip(clip);
                tttSamsungOverridingActivity.this.finish();
            }
        }).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tttSamsungOverridingActivity.this.finish();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public String[] fileList() {
        // Removes four named files from the parent's listing; all other names pass through in
        // their original order.
        String[] files = super.fileList();
        List<String> list = new ArrayList<>(files.length);
        for (String file : files) {
            if (!"alw.bin".equals(file) && !"alw.res".equals(file) && !"alw.ogp".equals(file) && !"memory".equals(file)) {
                list.add(file);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onStop() {
        // Same wrapper gate as onResume: on false the parent onStop still runs, then the wrappee
        // is finished.
        if (!FlexionActivity.wrappeeOnStop2(this)) {
            super.onStop();
            FlexionActivity.invokeWrappeeFinish2(this);
            return;
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Destroy is always forwarded to the wrapper before the parent, with no early exit.
        FlexionActivity.wrappeeOnDestroy2(this);
        super.onDestroy();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs the request and result codes after the parent has handled the result.
		PluginLog.Log("OnActivityResult     " + requestCode + "   " + resultCode);
	}

}
