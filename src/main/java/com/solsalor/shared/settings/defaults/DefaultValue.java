package com.solsalor.shared.settings.defaults;

import com.solsalor.shared.config.value.SettingValue;

/**
 * Values of the client's own settings when the store does not hold them.
 */
public interface DefaultValue {

	/** Pending purchases stay pending. */
	SettingValue PENDING_TRANSLATION = new SettingValue(Boolean.FALSE);

	SettingValue PENDING_CANCELLATION = new SettingValue(Boolean.FALSE);

}
