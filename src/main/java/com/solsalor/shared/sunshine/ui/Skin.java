package com.solsalor.shared.sunshine.ui;

/**
 * Named texts, colours and images of a module.
 */
public interface Skin {
    /**
     * @return the text under the key, or null when the skin has none
     */
    String getString(String key);

    /**
     * @return the colour under the key, or TRANSPARENT when the skin has none
     */
    int getColor(String key);

    /**
     * @return the image under the key, or {@link Image#EMPTY} when the skin has none
     */
    Image getImage(String key);
}
