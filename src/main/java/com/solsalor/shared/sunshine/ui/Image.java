package com.solsalor.shared.sunshine.ui;

/**
 * The encoded bytes of an image (e.g. a PNG). {@link #EMPTY} marks a missing image.
 */
public class Image {

    public static final Image EMPTY = new Image(new byte[0]);

    private final byte[] bytes;

    public Image(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
