package com.solsalor.shared;

/**
 * Keys of the client's own settings.
 */
public interface SettingKey {

	/** Whether a pending purchase is translated into a final state. */
	Integer TRANSLATE_PENDING_PURCHASES = 0x00F30001;

	/** Whether that final state is cancelled rather than purchased. */
	Integer TRANSLATE_PENDING_TO_CANCELED = 0x00F30002;

}
