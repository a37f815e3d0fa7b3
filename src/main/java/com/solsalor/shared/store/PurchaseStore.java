package com.solsalor.shared.store;

import com.solsalor.shared.storage.value.StorageValue;
import com.solsalor.shared.store.keys.StoreKeys;

/**
 * Details of the application that purchases are made for.
 */
public interface PurchaseStore {

	/**
	 * @return the field of the entry, or {@link StorageValue#DEFAULT} when the store has none
	 */
	public StorageValue get(Integer entry, StoreKeys field);

}
