/*
 * Callback for a server-sent list of licence details and licences together.
 */
package com.solsalor.plugin.charon.api;

import java.util.List;

public interface LicenceUpdateListener {

	@SuppressWarnings("unchecked")
	void updateLicences(List licenceDetails, List licences);
	
}
