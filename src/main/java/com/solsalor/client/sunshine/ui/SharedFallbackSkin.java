/*
 * Skin that looks each string, colour and image up under its own name in a ResourceProvider. If
 * the first lookup gives the miss value (null, Color.TRANSPARENT or Image.EMPTY), it looks again
 * under "client-shared". Instances come only from the two static factories, and ofDefault uses
 * "client-shared" itself.
 */
package com.solsalor.client.sunshine.ui;

import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.shared.sunshine.ui.Skin;
import com.solsalor.util.LogTag;

public class SharedFallbackSkin implements Skin {

    private final static String TAG = LogTag.COMMON.getTag(SharedFallbackSkin.class);

    private final String name;
    private final ResourceProvider resources;

    private SharedFallbackSkin(String name, ResourceProvider resources) {
        this.name = name;
        this.resources = resources;
    }

    public static SharedFallbackSkin ofDefault(ResourceProvider resources) {
        return new SharedFallbackSkin("client-shared", resources);
    }

    public static SharedFallbackSkin of(String name, ResourceProvider resources) {
        return new SharedFallbackSkin(name, resources);
    }

    @Override
    public String getString(String s) {
        String value = resources.getString(name, s);
        // The name check uses reference comparison, so the literal passed by ofDefault skips the
        // second lookup, while an equal string built at runtime would query "client-shared" twice.
        if(value == null && name != "client-shared")
            value = resources.getString("client-shared", s);

        return value;
    }

    @Override
    public int getColor(String s) {
        int value = resources.getColor(name, s);
        // A colour that really is transparent looks the same as a miss: if this skin sets "bg" to
        // transparent and the shared skin sets it opaque, the opaque value is returned.
        if(value == android.graphics.Color.TRANSPARENT && name != "client-shared")
            value = resources.getColor("client-shared", s);

        return value;
    }

    @Override
    public Image getImage(String s) {
        Image image = resources.getImage(name, s);

        // Only the Image.EMPTY instance triggers the fallback; a null result is returned as it is.
        if(image == Image.EMPTY && name != "client-shared")
            image = resources.getImage("client-shared", s);

        return image;
    }

}
