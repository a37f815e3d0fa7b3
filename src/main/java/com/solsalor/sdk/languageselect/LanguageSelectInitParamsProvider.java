package com.solsalor.sdk.languageselect;

import com.solsalor.client.context.ClientContext;
import com.solsalor.client.sunshine.module.InitParamsProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tells the backend the language the user chose (absent before the first choice) and the
 * device's language.
 */
public class LanguageSelectInitParamsProvider implements InitParamsProvider
{
    @Override
    public Map getInitParams(ClientContext clientContext)
    {
        Map params = new HashMap();
        String userLang = clientContext.getSunshineNetwork().getPreference(Languages.SECTION, String.class, Languages.KEY);
        if (userLang != null)
        {
            params.put(Languages.KEY, userLang);
        }
        params.put("deviceLang", Locale.getDefault().getLanguage());
        return params;
    }
}
