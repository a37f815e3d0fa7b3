/*
 * Reads and writes whole files as byte arrays. Names for read, write and exists resolve against
 * the app's files folder, while readResource opens from the assets. Both reads go through
 * readAndClose, which closes the stream even when reading fails.
 */
package com.solsalor.client.context;

import android.content.Context;

import com.solsalor.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files in the app's private files folder; resources from the app's assets.
 */
public class FileStorageImpl implements FileStorage {

    private final Context context;

    public FileStorageImpl(final Context context) {
        this.context = context;
    }

    /**
     * Closing in finally releases the stream even if readBytes throws; if close also throws, its
     * exception replaces the read's.
     */
    private static byte[] readAndClose(final InputStream in) throws IOException {
        try {
            return StreamUtil.readBytes(in);
        } finally {
            in.close();
        }
    }

    @Override
    public byte[] read(final String filename) throws IOException {
        // A missing file throws FileNotFoundException from the stream's constructor, before
        // readAndClose runs.
        return readAndClose(new FileInputStream(new File(context.getFilesDir(), filename)));
    }

    @Override
    public byte[] readResource(final String name) throws IOException {
        return readAndClose(context.getAssets().open(name));
    }

    @Override
    public void write(final byte[] content, final String filename) throws IOException {
        StreamUtil.writeBytes(content, new File(context.getFilesDir(), filename));
    }

    @Override
    public boolean exists(final String filename) {
        return new File(context.getFilesDir(), filename).exists();
    }
}
