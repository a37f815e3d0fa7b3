/*
 * Checks DefaultClientContext, a process-wide singleton, under Robolectric. Later create calls
 * return the first instance, settings come from the shipped file unless the backend.url system
 * property is set, and preferences, clipboard and permission requests reach Android's own stores
 * and callbacks. Each test begins and ends with the static instance and the property cleared, so
 * no test sees another's context.
 */
package com.solsalor.client.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.compat.impl.permission.PermissionServiceProvider;
import com.solsalor.client.sunshine.flow.FlowManager;
import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.SettingKey;
import com.solsalor.shared.context.SharedContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The client context: made once from an Android context, its services found by type, its
 * settings from the shipped file, and the Android services it wraps.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientContextTest {

    /**
     * The Robolectric application, a plain Context with no Activity behind it.
     */
    private Application app;

    @Before
    public void setUp() {
        // create returns any existing instance, so it is cleared to make this test build its own
        // context.
        DefaultClientContext.instance = null;
        // The property overrides the shipped backend URL; clearing it restores the file's value.
        System.clearProperty("backend.url");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared again so that tests in other classes don't inherit this context or URL.
        DefaultClientContext.instance = null;
        System.clearProperty("backend.url");
    }

    @Test
    public void createdOnceAndServicesFoundByExactType() {
        assertFalse(DefaultClientContext.isCreated());
        final ClientContext context = DefaultClientContext.create(app);
        final Activity activity = Robolectric.buildActivity(Activity.class).get();

        // A second create with an Activity returns the first context, yet records that activity,
        // which getActivity then gives.
        assertSame(context, DefaultClientContext.create(activity));
        assertSame(context, DefaultClientContext.getInstance());
        assertSame(activity, context.getActivity());
        // locate matches the requested class: FlowManager and SharedContext give the context's own
        // objects, and a type it doesn't hold, Runnable, gives null rather than throwing.
        assertSame(context.getFlowManager(), ((DefaultClientContext) context).locate(FlowManager.class));
        assertSame(context.getSharedContext(), ((DefaultClientContext) context).locate(SharedContext.class));
        assertNull(((DefaultClientContext) context).locate(Runnable.class));
    }

    @Test
    public void settingsComeFromTheShippedFileAndTheBackendUrlCanBePointedElsewhere() {
        final SharedContext shipped = DefaultClientContext.create(app).getSharedContext();
        assertEquals("http://localhost:8080/", shipped.get(ResultCodes.CODE_655374).asString());
        assertFalse(shipped.get(SettingKey.TRANSLATE_PENDING_PURCHASES).isSet());

        // The instance must be dropped first, since create would otherwise return the context that
        // already read the file.
        DefaultClientContext.instance = null;
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        final SharedContext pointed = DefaultClientContext.create(app).getSharedContext();
        assertEquals("http://127.0.0.1:1/", pointed.get(ResultCodes.CODE_655374).asString());
        // The property replaces both URL settings, not only the first.
        assertEquals("http://127.0.0.1:1/", pointed.get(ResultCodes.CODE_655385).asString());
    }

    @Test
    public void preferencesOutliveTheContext() {
        DefaultClientContext.create(app).getSunshineNetwork().setPreference("common", "userLang", "de");
        assertNull(DefaultClientContext.getInstance().getSunshineNetwork().getPreference("common", String.class, "other"));

        // A new context over the same application reads the value saved through the old one, so
        // preferences live in the app's storage, not in the context.
        DefaultClientContext.instance = null;
        assertEquals("de", DefaultClientContext.create(app).getSunshineNetwork()
                .getPreference("common", String.class, "userLang"));
    }

    @Test
    public void clipboardHoldsTheCopiedText() {
        DefaultClientContext.create(app).getClipboardManager().copyToClipboard("Consumer id", "c-42");
        final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // copyToClipboard puts the text as the first item of the system clipboard's primary clip;
        // the label isn't checked.
        assertEquals("c-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void permissionsAreCheckedAndAskedFor() {
        // setup() drives the activity through its lifecycle to resumed, so fragments can be added
        // to it.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PermissionService permissions = DefaultClientContext.create(activity).getPermissionService();
        final List<List> answers = new ArrayList<List>();
        final OnPermissionResponse response = new OnPermissionResponse() {
            @Override
            public void onPermissionResponse(final int requestCode, final List results) {
                answers.add(results);
            }
        };
        // Robolectric grants no permission by default, so SEND_SMS starts ungranted.
        assertFalse(permissions.hasPermission(Manifest.permission.SEND_SMS));

        // asked at run time: the user's answer comes back to the response
        permissions.requestPermission(response, 7, Arrays.asList(Manifest.permission.SEND_SMS));
        // Commits the fragment that requestPermission added, so it can be found by its tag.
        activity.getFragmentManager().executePendingTransactions();
        final PermissionServiceProvider.RequestFragment asking = (PermissionServiceProvider.RequestFragment)
                activity.getFragmentManager().findFragmentByTag("PermissionRequest");
        // Acts as the system: request code 7 with grant result 0, which is
        // PackageManager.PERMISSION_GRANTED; the fragment passes the results on to the response.
        asking.onRequestPermissionsResult(7, new String[] { Manifest.permission.SEND_SMS }, new int[] { 0 });
        assertTrue(permissions.isGranted(answers.get(0), Manifest.permission.SEND_SMS));
        // A permission absent from the results counts as not granted.
        assertFalse(permissions.isGranted(answers.get(0), Manifest.permission.READ_PHONE_STATE));

        // before Android 6 nothing is asked: the granted state answers at once
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // A service built for API level 22, before runtime permissions arrived in level 23,
        // answers straight from the app's granted set without a fragment; its results land in
        // answers at index 1.
        new PermissionServiceProvider().get(app, 22).requestPermission(response, 8,
                Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE));
        assertTrue(permissions.isGranted(answers.get(1), Manifest.permission.SEND_SMS));
        // READ_PHONE_STATE, never granted, comes back as the second result, in request order,
        // marked not granted.
        assertFalse(((PermissionResult) answers.get(1).get(1)).isGranted());
    }
}
