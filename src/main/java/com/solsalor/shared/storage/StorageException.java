package com.solsalor.shared.storage;

/**
 * Storage could not be read or written.
 */
public class StorageException extends Exception {

	private static final long serialVersionUID = 1L;

	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
