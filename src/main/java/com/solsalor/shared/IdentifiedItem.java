package com.solsalor.shared;

/**
 * Interface IdentifiedItem<hr>
 * <b>Description:</b> An identified, transcodable item. <hr>
 */
public interface IdentifiedItem extends ITranscodable, Identified {

}
