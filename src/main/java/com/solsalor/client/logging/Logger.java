/*
 * Logging calls at rising severity, from verbose log to error, which may also carry a throwable.
 */
package com.solsalor.client.logging;

/**
 * A log under one tag.
 */
public interface Logger {

    void log(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);

    void error(String message, Throwable t);
}
