/*
 * Immutable value for one list row. The shorter constructors fill a missing icon with Image.EMPTY
 * and a missing side text with null. equals compares all three parts, so two rows built from
 * identical data are recognised as the same.
 */
package com.solsalor.client.sunshine.ui.list;

import com.solsalor.shared.sunshine.ui.Image;

import java.util.Arrays;

/**
 * What one list row shows: an optional icon, the text and an optional side text (e.g. a price).
 */
public class ItemDisplay {

    private final Image image;
    private final String text;
    private final String sideText;

    public ItemDisplay(Image image, String text, String sideText) {
        this.image = image;
        this.text = text;
        this.sideText = sideText;
    }

    public ItemDisplay(String text, String sideText) {
        this(Image.EMPTY, text, sideText);
    }

    public ItemDisplay(String text) {
        this(Image.EMPTY, text, null);
    }

    public Image getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getSideText() {
        return sideText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ItemDisplay that = (ItemDisplay) o;
        // Icons are compared by their byte content, not by reference, so two Image objects with
        // the same bytes count as equal; a null icon equals only another null icon.
        return (image == null ? that.image == null : that.image != null && Arrays.equals(image.getBytes(), that.image.getBytes()))
                && (text == null ? that.text == null : text.equals(that.text))
                && (sideText == null ? that.sideText == null : sideText.equals(that.sideText));
    }

    @Override
    public int hashCode() {
        // The icon is left out of the hash, which still agrees with equals because rows that are
        // equal there have equal text and side text. Example: text "Gold" with no side text hashes
        // to 31 * "Gold".hashCode().
        int result = text != null ? text.hashCode() : 0;
        return 31 * result + (sideText != null ? sideText.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ItemDisplay{text=" + text + ", sideText=" + sideText + '}';
    }
}
