package com.solsalor.shared;

/** Basic interface for providing information about the product.
 *
 */
public interface ProductInfo {

	/** Return the product version.
	 *
	 * @return the ProductVersion object that contains version info
	 */
	public ProductVersion getVersion();

	/** Returns the product id.
	 *
	 * @return the product id.
	 */
	public Integer getId();
}
