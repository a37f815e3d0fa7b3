package com.solsalor.shared.context.lock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * The locks that guard the storage shared by the client's components: many readers, one writer.
 */
public class SharedStorageLocks {

	private final ReadWriteLock lock;

	public SharedStorageLocks(ReadWriteLock lock) {
		this.lock = lock;
	}

	public Lock readLock() {
		return lock.readLock();
	}

	public Lock writeLock() {
		return lock.writeLock();
	}
}
