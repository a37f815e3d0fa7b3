package com.solsalor.shared.flow.record;

import com.solsalor.shared.Callback;
import com.solsalor.shared.ProductInfo;
import com.solsalor.shared.ProductVersion;
import com.solsalor.shared.Receiver;
import com.solsalor.shared.data.Storable;

/**
 * A stored record. Which fields it reads and writes depends on the version of the product it is
 * exchanged with, known from the callback it received.
 */
public abstract class BaseRecord implements Storable, Receiver, ProductInfo {

	private Callback callback;

	@Override
	public void accept(final Callback c) {
		callback = c;
	}

	/**
	 * @return the product the record is exchanged with
	 */
	public ProductInfo getVersionInfo() {
		return this;
	}

	/**
	 * @return the version of the product that sent the callback, else the version that wrote the
	 *         record's layout
	 */
	@Override
	public ProductVersion getVersion() {
		return callback != null ? callback.getProductVersion() : getProductVersion();
	}

	@Override
	public Integer getId() {
		return getRecordId();
	}
}
