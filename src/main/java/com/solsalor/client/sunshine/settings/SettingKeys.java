/*
 * Holds string constants used as settings keys: common, language-select and billing, plus keys for
 * the user's language, the last locale language, current and successful purchases, available
 * languages and showing the burger menu. The class is marked deprecated.
 */
package com.solsalor.client.sunshine.settings;

@Deprecated
public class SettingKeys {

    public static final String COMMON = "common";
    public static final String LANGUAGE_SELECT = "language-select";

    public static final String BILLING = "billing";

    public static final String USER_LANG = "userLang";
    public static final String LAST_LOCALE_LANG = "lastLocaleLang";

    public static final String CURRENT_SAMSUNG_PURCHASE = "currentSamsungPurchase";
    public static final String SUCCESSFUL_SAMSUNG_PURCHASES = "successfulSamsungPurchases";

    public static final String LANGUAGES_AVAILABLE = "languagesAvailable";
    public static final String SHOW_BURGER_MENU = "showBurgerMenu";
}
