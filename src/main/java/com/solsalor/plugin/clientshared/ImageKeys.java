package com.solsalor.plugin.clientshared;

/**
 * Contains unique keys of the images of a skin, as passed to
 * {@link com.solsalor.shared.sunshine.ui.Skin#getImage(String)}.
 */
public class ImageKeys {
    /**
     * These are skin lookup keys, so renaming a value breaks lookups in skins that use the old
     * key.
     */
    public static final String EXIT_ICON = "exitIcon";
    public static final String CLOSE_ICON = "closeIcon";
    public static final String BURGER_ICON = "burger";
    public static final String GIFT_SCREEN_BACKGROUND = "giftScreenBackground";
    public static final String GIFT_DIALOG_BACKGROUND = "giftDialogBackground";
    public static final String GIFT_BUTTON_BACKGROUND = "giftButtonBackground";
    
    // images used on the Charon screen
    public static final String CHARON_BRANDING_LOGO = "charonBrandingLogo";
    /**
     * CharonLoadingViewFactory checks this for Image.EMPTY to decide between a plain color and an
     * image background.
     */
    public static final String CHARON_CUSTOM_BACKGROUND_IMAGE = "charonCustomBackgroundImage";
    public static final String CHARON_LANGUAGE_MENU_ITEM_ICON = "charonLanguageMenuItemIcon";
    public static final String CHARON_INFO_MENU_ITEM_ICON = "charonInfoMenuItemIcon";
}
