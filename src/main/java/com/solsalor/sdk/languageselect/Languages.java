package com.solsalor.sdk.languageselect;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solsalor.client.sunshine.settings.SettingKeys;
import com.solsalor.shared.sunshine.ui.Skin;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages whose texts ship with the app (the skin's "languages", comma separated), their
 * names ("language_" + code), and switching the app's texts to one of them.
 */
public class Languages
{
    public static final String SECTION = SettingKeys.COMMON;

    public static final String KEY = SettingKeys.USER_LANG;

    public static List getCodes(Skin skin)
    {
        return Arrays.asList(skin.getString("languages").split(","));
    }

    public static String getName(Skin skin, String code)
    {
        return skin.getString("language_" + code);
    }

    /**
     * Switches the texts of the activity and of the application to the language.
     */
    public static void apply(Activity activity, String code)
    {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        update(activity.getResources(), locale);
        update(activity.getApplicationContext().getResources(), locale);
    }

    private static void update(Resources resources, Locale locale)
    {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
