package com.solsalor.client.context;

import java.io.IOException;

/**
 * The mobile storage API.
 *
 */
public interface FileStorage {

    /**
     * Reads the file content as byte array.
     *
     * @param filename The file to read.
     *
     * @return The content of the file.
     *
     * @throws java.io.IOException Failed to read the file.
     */
    byte[] read(String filename) throws IOException;

    /**
     * Reads the resource given by name as a byte array.
     *
     * @param name The name of the resource.
     *
     * @return The content of the file.
     *
     * @throws IOException If the file is unable to read.
     */
    byte[] readResource(String name) throws IOException;

    /**
     * Writes the content file to a file.
     *
     * @param content The content to write.
     * @param filename The filename to write the data to.
     *
     * @throws java.io.IOException Failed to write the file.
     */
    void write(byte[] content, String filename) throws IOException;

    /**
     * Indicates whether the file exists or not.
     * @param filename The filename to check.
     * @return True if the file does exist.
     */
    boolean exists(String filename);
}
