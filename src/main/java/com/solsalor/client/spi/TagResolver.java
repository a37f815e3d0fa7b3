package com.solsalor.client.spi;

/**
 * Gives the tag under which the server keeps a configuration.
 */
public interface TagResolver {

    /**
     * Returns the tag to ask the server for.
     * @param name The name of the configuration, e.g. "billing".
     * @return The tag.
     */
    String resolve(String name);

}
