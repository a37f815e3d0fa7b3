package com.solsalor.shared.data;

import com.solsalor.shared.ProductVersion;

/**
 * A record that is stored: its id, and the product version that wrote its layout.
 */
public interface Storable {

	/**
	 * @return the record's id
	 */
	public Integer getRecordId();

	public ProductVersion getProductVersion();

}
