/*
 * Hands out one ReentrantReadWriteLock per package name, created on the first request and kept in
 * a static map. Because create is synchronized on the class, two callers asking for the same
 * package can never end up holding different locks.
 */
package com.solsalor.client.action.lock;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Gives every client context of one application the same storage lock.
 */
public final class LockFactory {

    /**
     * Keyed by package name; nothing removes entries.
     */
    private static final Map LOCKS = new HashMap();

    private LockFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized ReadWriteLock create(Context context) {
        String packageName = context.getPackageName();
        ReadWriteLock lock = (ReadWriteLock) LOCKS.get(packageName);
        if (lock == null) {
            lock = new ReentrantReadWriteLock();
            LOCKS.put(packageName, lock);
        }
        return lock;
    }
}
