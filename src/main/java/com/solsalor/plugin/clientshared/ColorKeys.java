/*
 * Holds the string keys that a skin's getColor takes to look up colors. The strings are
 * compile-time constants, so Java inlines them into the classes that use them. After changing a
 * value, recompile every caller too. Each value must match the key name the skin defines.
 */
package com.solsalor.plugin.clientshared;

/**
 * Contains unique keys of the colors of a skin, as passed to
 * {@link com.solsalor.shared.sunshine.ui.Skin#getColor(String)}.
 */
public class ColorKeys {
    public static final String HEADER_BACKGROUND = "colorHeaderBackground";
    public static final String HEADER_TEXT = "colorHeaderText";
    public static final String BODY_BACKGROUND = "colorBodyBackground";
    public static final String BODY_TEXT = "colorBodyText";
    public static final String FOOTER_BACKGROUND = "colorFooterBackground";
    public static final String FOOTER_TEXT = "colorFooterText";
    public static final String PRIMARY_BUTTON_BACKGROUND = "colorPrimaryButtonBackground";
    public static final String PRIMARY_BUTTON_TEXT = "colorPrimaryButtonText";
    public static final String SECONDARY_BUTTON_BACKGROUND = "colorSecondaryButtonBackground";
    public static final String SECONDARY_BUTTON_TEXT = "colorSecondaryButtonText";
    public static final String PROGRESS_DIALOG_FOREGROUND = "colorProgressDialogForeground";
    public static final String PROGRESS_DIALOG_BACKGROUND = "colorProgressDialogBackground";
    public static final String PROGRESS_DIALOG_SCREEN_BACKGROUND = "colorProgressDialogScreenBackground";
    
    // custom text colors
    public static final String CUSTOM_BODY_TEXT = "colorCustomBodyText";
    public static final String CUSTOM_PRIMARY_BUTTON_TEXT = "colorCustomPrimaryButtonText";
    
    // colors used on the Charon screen
    public static final String CHARON_BODY_BACKGROUND = "charonBodyBackground";
    /**
     * The loading screen paints its root with this background color only when the custom
     * background image is Image.EMPTY. The FG color always tints the spinner with PorterDuff
     * MULTIPLY.
     */
    public static final String CHARON_LOADING_SCREEN_BG = "charonLoadingScreenBgColor";
    public static final String CHARON_LOADING_SCREEN_FG = "charonLoadingScreenFgColor";
    /**
     * The loading screen reads this color only when a custom background image is set. It fills the
     * overlay that holds the spinner above the image.
     */
    public static final String CHARON_CUSTOM_BACKGROUND_OVERLAY = "charonCustomBackgroundOverlay";
}
