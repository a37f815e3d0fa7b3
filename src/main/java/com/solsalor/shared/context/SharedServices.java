package com.solsalor.shared.context;

import com.solsalor.client.context.FileStorage;

/**
 * Services the client shares with its components: its file storage and its platform id.
 */
public interface SharedServices {

	public FileStorage getFileStorage();

	/**
	 * @return the id the platform knows the client by
	 */
	public String getPlatformId();

}
