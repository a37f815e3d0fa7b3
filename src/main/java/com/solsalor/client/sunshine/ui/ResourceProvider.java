package com.solsalor.client.sunshine.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;

import com.solsalor.shared.sunshine.ui.Image;
import com.solsalor.util.LogTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads skin data from the app's resources. A key of a skin is the resource
 * {@code <skin>_<key>} (the skin id with '-' as '_'), else the resource {@code <key>}: strings in
 * res/values, colours as color resources. Images are drawables, whose file names are lower case:
 * there each capital of the name is written '_' and the letter in lower case
 * (charonInfoMenuItemIcon: res/drawable/charon_info_menu_item_icon.png).
 */
public class ResourceProvider {

    private final static String TAG = LogTag.COMMON.getTag(ResourceProvider.class);

    private final String packageName;
    private final Resources resources;

    public ResourceProvider(Context context, Resources resources) {
        this.packageName = context.getPackageName();
        this.resources = resources;
    }

    private int find(String skin, String key, String type) {
        int id = resources.getIdentifier(skin.replace('-', '_') + "_" + key, type, packageName);
        return id != 0 ? id : resources.getIdentifier(key, type, packageName);
    }

    /**
     * @return the text, or null if missing
     */
    public String getString(String skin, String key) {
        int id = find(skin, key, "string");
        return id != 0 ? resources.getString(id) : null;
    }

    /**
     * @return the colour, or TRANSPARENT if missing
     */
    public int getColor(String skin, String key) {
        int id = find(skin, key, "color");
        return id != 0 ? resources.getColor(id) : Color.TRANSPARENT;
    }

    /**
     * @return the image file's bytes, or {@link Image#EMPTY} if missing
     */
    public Image getImage(String skin, String key) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (Character.isUpperCase(c)) {
                name.append('_').append(Character.toLowerCase(c));
            } else {
                name.append(c);
            }
        }
        int id = find(skin.toLowerCase(), name.toString(), "drawable");
        if (id == 0) {
            return Image.EMPTY;
        }
        try {
            InputStream in = resources.openRawResource(id);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return new Image(out.toByteArray());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read image " + key, e);
            return Image.EMPTY;
        }
    }
}
