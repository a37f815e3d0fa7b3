package com.solsalor.shared.context;

/**
 * An event that wants the client's shared services.
 */
public interface SharedServicesListener {

	public void setSharedServices(SharedServices services);

}
