/*
 * Passes every call unchanged to a logger from LoggerFactory, which is made with the tag that
 * LoggerConfig supplies.
 */
package com.solsalor.client.logging;

import com.solsalor.client.ui.UiService;
import com.solsalor.shared.context.SharedContext;

/**
 * The client's own log, written to Android's log under the configured tag.
 */
public class LoggerImpl implements Logger {

    private final Logger log;

    public LoggerImpl(final SharedContext settings, final UiService uiService, final LoggerConfig config) {
        // The tag is read once, here, so the config's tag at construction decides where this log
        // writes; with the shown LoggerConfig it is "Client".
        this.log = new LoggerFactory().getLogger(config.getTag());
    }

    @Override
    public void log(final String message) {
        log.log(message);
    }

    @Override
    public void debug(final String message) {
        log.debug(message);
    }

    @Override
    public void info(final String message) {
        log.info(message);
    }

    @Override
    public void warn(final String message) {
        log.warn(message);
    }

    @Override
    public void error(final String message) {
        log.error(message);
    }

    @Override
    public void error(final String message, final Throwable t) {
        log.error(message, t);
    }
}
