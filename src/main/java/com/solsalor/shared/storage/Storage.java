package com.solsalor.shared.storage;

import com.solsalor.shared.storage.data.DataScope;
import com.solsalor.shared.storage.value.StorageValue;

/**
 * Persistent key/value storage: values put are kept in memory until commit writes them out.
 */
public interface Storage {

	/**
	 * @return the value stored under the key, or the given default
	 */
	public StorageValue get(Integer key, StorageValue defaultValue);

	/**
	 * @return the value stored under the key in the scope, or {@link StorageValue#DEFAULT}
	 */
	public StorageValue get(Integer key, DataScope scope);

	public void put(StorageValue value);

	public void commit() throws StorageException;

}
