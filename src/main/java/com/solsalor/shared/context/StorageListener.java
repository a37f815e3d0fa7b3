package com.solsalor.shared.context;

import com.solsalor.client.context.FileStorage;

/**
 * An event that wants the client's file storage.
 */
public interface StorageListener {

	public void setFileStorage(FileStorage storage);

}
