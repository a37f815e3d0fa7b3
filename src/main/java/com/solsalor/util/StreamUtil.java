package com.solsalor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public final class StreamUtil {
    public static final int BUFFER_SIZE_DEFAULT = 8192;

    public static byte[] readBytes(InputStream is) throws IOException {
        return StreamUtil.readBytes(is, BUFFER_SIZE_DEFAULT);
    }

    @Deprecated
    public static String readString(InputStream is) throws IOException {
    	// Decodes with the platform default charset, so the result can differ between machines.
    	return readByteArrrayOutputStream(is, BUFFER_SIZE_DEFAULT).toString();
    }
    
    public static String readString(InputStream is, String charsetName) throws IOException {
    	return readByteArrrayOutputStream(is, BUFFER_SIZE_DEFAULT).toString(charsetName);
    }
    
    /**
     * Reads the stream to its end, then flushes and closes the output stream.
     * <br>
     * Note: It does not close the input stream.
     * 
     * @throws IOException
     */
    public static void transfer(InputStream is, OutputStream os) throws IOException {
    	Args.notNull(is, "inputStream");
    	Args.notNull(os, "outputStream");
    	// Always closes os; is is left for the caller.
    	transfer(is, os, true);
    }
    
    /**
     * Reads the stream to its end.
     * <br>
     * Note: The <code>closeStreams</code> flag will flush and close the output stream;
     * the input stream is never closed.
     * 
     * @throws IOException
     */
    public static void transfer(InputStream is, OutputStream os, boolean closeStreams) throws IOException {
        Args.notNull(is, "inputStream");
        Args.notNull(os, "outputStream");

        try {
            transferBetweenChannels(Channels.newChannel(is), Channels.newChannel(os), BUFFER_SIZE_DEFAULT);
            // Flush before closing, since close errors are swallowed and flush errors reach the
            // caller.
            if (closeStreams) {
                os.flush();
            }
        } finally {
            if (closeStreams) {
                close(os);
            }
        }
    }

    public static byte[] readBytes(InputStream is, int bufferSize) throws IOException {
        return readByteArrrayOutputStream(is, bufferSize).toByteArray();
    }

    public static ByteArrayOutputStream readByteArrrayOutputStream(InputStream is, int bufferSize) throws IOException {
        Args.notNull(is, "inputStream");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A ByteArrayOutputStream needs no closing.
        transferBetweenChannels(Channels.newChannel(is), Channels.newChannel(baos), bufferSize);
        return baos;
    }

    /**
     * Writes bytes to the <code>os</code> and then flushes and closes the
     * stream.
     * 
     * @see #writeBytes(byte[], OutputStream, boolean)
     * @throws IOException
     */
    public static void writeBytes(byte[] data, OutputStream os) throws IOException {
        Args.notNull(os, "outputStream");
        writeBytes(data, os, true);
    }

    /**
     * Writes bytes to a file.
     * @throws IOException
     */
    public static void writeBytes(byte[] data, File file) throws IOException {
        Args.notNull(file, "file");
        // The stream opened here truncates the file even when data is null and then rejected; the
        // called method's finally block closes it.
        writeBytes(data, new FileOutputStream(file), true);
    }

    /**
     * Writes bytes to the <code>os</code>.
     * <br>
     * If <code>closeStream</code> is <code>true</code> the stream is flushed and closed as well.
     * 
     * @throws IOException
     */
    public static void writeBytes(byte[] data, OutputStream os, boolean closeStream) throws IOException {
        Args.notNull(os, "outputStream");
        try {
            writeBytes(data, os, BUFFER_SIZE_DEFAULT);
            if (closeStream) {
                os.flush();
            }
        } finally {
            if (closeStream) {
                close(os);
            }
        }
    }

    public static void writeBytes(byte[] data, OutputStream os, int bufferSize) throws IOException {
        Args.notNull(os, "outputStream");
        Args.notNull(data, "bytes");
        transferBetweenChannels(Channels.newChannel(new ByteArrayInputStream(data)), Channels.newChannel(os), bufferSize);
    }

    /**
     * Closes the {@link InputStream}, ignores null pointers.
     */
    public static void close(InputStream is) {
        if (is != null) {
            closeInternal(is);
        }
    }

    /**
     * Closes the {@link OutputStream}, ignores null pointers.
     */
    public static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {}
        }
    }

    private static void closeInternal(InputStream is) {
        try {
            is.close();
        } catch (IOException e) {}
    }

    private static void transferBetweenChannels(ReadableByteChannel readableByteChannel, WritableByteChannel writableByteChannel,
            int bufferSize) throws IOException {
        // bufferSize must be non-negative, or allocateDirect throws.
        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
        // Keeps going after end of stream until the bytes left in the buffer are written; a read
        // returning 0 is not end of stream.
        while (readableByteChannel.read(buffer) != -1 || buffer.position() > 0) {
            ((Buffer) buffer).flip();
            writableByteChannel.write(buffer);
            // compact moves any bytes the write left behind to the start of the buffer.
            buffer.compact();
        }
    }//transferBetweenChannels
}
