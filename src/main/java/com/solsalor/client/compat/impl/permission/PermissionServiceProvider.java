/*
 * Chooses how permissions are obtained from the SDK level. At level M (23) or above, a request
 * goes through a fragment with no view that is added to the current activity. Below that level,
 * the answers are built at once from checkPermission. Either way the caller's OnPermissionResponse
 * receives a list of PermissionResult, and isGranted looks an entry up by name. The fragment gets
 * its response, code and names through package fields that are set before its transaction is
 * committed, and it makes the request in onCreate.
 */
package com.solsalor.client.compat.impl.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.solsalor.client.compat.api.permission.OnPermissionResponse;
import com.solsalor.client.compat.api.permission.PermissionResult;
import com.solsalor.client.compat.api.permission.PermissionService;
import com.solsalor.client.context.DefaultClientContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gives the permission service for the running SDK level: from Android 6 the user is asked at
 * run time, before it the permissions were granted at install and are only checked.
 */
public class PermissionServiceProvider {

    public PermissionService get(final Context context, final int sdkVersion) {
        // For example, sdkVersion 22 gives askAtRunTime false, so requestPermission answers on the
        // caller's thread.
        return new AndroidPermissionService(context, sdkVersion >= Build.VERSION_CODES.M);
    }

    static class AndroidPermissionService implements PermissionService {

        private final Context context;
        private final boolean askAtRunTime;

        AndroidPermissionService(final Context context, final boolean askAtRunTime) {
            this.context = context;
            this.askAtRunTime = askAtRunTime;
        }

        @Override
        public boolean hasPermission(final String permission) {
            // Checks against this process's pid and uid, so the answer is about the app itself;
            // this works on every level.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermission(final OnPermissionResponse response, final int requestCode,
                final List permissions) {
            // Before run-time permissions, what the app holds now is the final answer. The
            // response is called before requestPermission returns, with one result per name in
            // list order; an empty list gives an empty result list.
            if (!askAtRunTime) {
                final List results = new ArrayList();
                for (Iterator iterator = permissions.iterator(); iterator.hasNext();) {
                    final String permission = (String) iterator.next();
                    results.add(new PermissionResult(permission, hasPermission(permission)));
                }
                response.onPermissionResponse(requestCode, results);
                return;
            }
            // Needs a current activity from the client context. The fragment is added by tag only,
            // with no container.
            final Activity activity = DefaultClientContext.getInstance().getActivity();
            final RequestFragment fragment = new RequestFragment();
            fragment.response = response;
            fragment.requestCode = requestCode;
            // These fields must be set before the commit, because onCreate reads them to make the
            // request.
            fragment.permissions = (String[]) permissions.toArray(new String[permissions.size()]);
            activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commit();
        }

        @Override
        public boolean isGranted(final List results, final String permission) {
            // Returns the answer of the first result with that name; a permission missing from the
            // list counts as not granted.
            for (Iterator iterator = results.iterator(); iterator.hasNext();) {
                final PermissionResult result = (PermissionResult) iterator.next();
                if (result.getPermission().equals(permission)) {
                    return result.isGranted();
                }
            }
            return false;
        }
    }

    /**
     * Asks the user from the current activity and tells the response the answers; it has no view
     * and removes itself once answered.
     */
    public static class RequestFragment extends Fragment {

        static final String TAG = "PermissionRequest";

        OnPermissionResponse response;
        int requestCode;
        String[] permissions;

        @Override
        public void onCreate(final android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestPermissions exists from API 23; only the askAtRunTime path adds this
            // fragment.
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(final int code, final String[] asked, final int[] grants) {
            // Removes itself before answering so the fragment does not stay attached. Names and
            // grants are paired by index. An interrupted request gives empty arrays, and so an
            // empty list.
            getFragmentManager().beginTransaction().remove(this).commit();
            final List results = new ArrayList();
            for (int i = 0; i < asked.length; i++) {
                results.add(new PermissionResult(asked[i], grants[i] == PackageManager.PERMISSION_GRANTED));
            }
            response.onPermissionResponse(code, results);
        }
    }
}
