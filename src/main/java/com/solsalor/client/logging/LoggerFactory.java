/*
 * Builds Logger instances that pass each call straight to Android's Log under the given tag: log
 * goes to verbose, and debug, info, warn and error go to their matching levels.
 */
package com.solsalor.client.logging;

import android.util.Log;

/**
 * Makes the logs of the flows and services, each writing to Android's log under its tag.
 */
public class LoggerFactory {

    /**
     * Each call returns a new anonymous logger that captures the tag, so two calls with one tag
     * give two objects that write the same way.
     */
    public Logger getLogger(final String tag) {
        return new Logger() {
            @Override
            public void log(String message) {
                Log.v(tag, message);
            }

            @Override
            public void debug(String message) {
                Log.d(tag, message);
            }

            @Override
            public void info(String message) {
                Log.i(tag, message);
            }

            @Override
            public void warn(String message) {
                Log.w(tag, message);
            }

            @Override
            public void error(String message) {
                Log.e(tag, message);
            }

            @Override
            public void error(String message, Throwable t) {
                Log.e(tag, message, t);
            }
        };
    }
}
