/*
 * Callback that receives one server-sent licence record at a time.
 */
package com.solsalor.plugin.charon.api;

import com.solsalor.shared.protocol.charon.message.LicenceData;

public interface LicenceUpdater {

	void updateLicence(LicenceData licence);

}
