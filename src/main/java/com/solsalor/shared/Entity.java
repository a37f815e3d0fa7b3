package com.solsalor.shared;

/** An identified, transcodable element that receives a callback.
 *
 */
public interface Entity extends ITranscodable, Identified, Receiver {

	/** Retrieve element id.
	 *
	 * @return the element identifier
	 */
	@Override
	public Integer getId();

	/** Retrieve the element version.
	 *
	 * @return the version object
	 */
	public ProductVersion getVersion();

	/** Retrieve the callback registered.
	 *
	 * @return the callback registered
	 */
	public Callback getCallback();

	/** Retrieve the item's label
	 *
	 * @return a textual representation of the element
	 */
	public String getLabel();

}
