package com.solsalor.shared.storage.data;

/**
 * Where a stored value belongs: values of different scopes do not meet under one key.
 */
public enum DataScope {

	DEFAULT

}
