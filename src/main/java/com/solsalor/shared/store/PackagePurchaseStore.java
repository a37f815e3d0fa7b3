package com.solsalor.shared.store;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.storage.value.StorageValue;
import com.solsalor.shared.store.keys.StoreKeys;

/**
 * The purchase store of an installed application: its app id is its package name.
 */
public class PackagePurchaseStore implements PurchaseStore {

	private final String packageName;

	public PackagePurchaseStore(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public StorageValue get(Integer entry, StoreKeys field) {
		if (ResultCodes.APP_INFO.equals(entry) && field == StoreKeys.APP_ID) {
			return new StorageValue(entry, packageName);
		}
		return StorageValue.DEFAULT;
	}
}
