package com.solsalor.shared.data;

import com.solsalor.shared.ITranscodable;

/**
 * A record stored as its fields in a fixed order.
 */
public interface BinaryRecord extends ITranscodable {

}
