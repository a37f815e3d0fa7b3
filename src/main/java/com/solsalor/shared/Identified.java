package com.solsalor.shared;

/**
 * Interface Identified<hr>
 * 
 * <b>Description:</b> Something that has an id. <hr>
 */
public interface Identified {

	/**
	 * Returns a boxed Integer, so compare ids with equals, not ==.
	 */
	public Integer getId();

}
