/*
 * Builds the init params the backend gets: package name, version name and version code, all read
 * from the app's own PackageInfo.
 */
package com.solsalor.sdk.clientupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.module.InitParamsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the backend the app's package and version, so that it can offer an update.
 */
public class ClientUpdateInitParamsProvider implements InitParamsProvider
{
    @Override
    public Map getInitParams(ClientContext clientContext)
    {
        Context context = clientContext.getContext();
        Map params = new HashMap();
        params.put("packageName", context.getPackageName());
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", info.versionName);
            // The int version code is boxed because the map holds objects.
            params.put("versionCode", Integer.valueOf(info.versionCode));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // Looking up the app's own package is treated as something that cannot fail, so the
            // checked exception becomes an unchecked one.
            throw new IllegalStateException("Own package not found", e);
        }
        return params;
    }
}
