package com.solsalor.shared.storage;

import com.solsalor.client.context.FileStorage;
import com.solsalor.shared.storage.data.DataScope;
import com.solsalor.shared.storage.value.StorageValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Storage kept in one file of the client's file storage, as properties: the key in hex, the
 * scope before it for scoped values. The file is read on first use.
 */
public class FileStorageStorage implements Storage {

	private final FileStorage files;

	private final String fileName;

	private Properties values;

	public FileStorageStorage(FileStorage files, String fileName) {
		this.files = files;
		this.fileName = fileName;
	}

	private synchronized Properties values() {
		if (values == null) {
			values = new Properties();
			try {
				if (files.exists(fileName)) {
					values.load(new ByteArrayInputStream(files.read(fileName)));
				}
			} catch (IOException e) {
				// an unreadable file counts as an empty store; the next commit replaces it
				values.clear();
			}
		}
		return values;
	}

	private static String name(Integer key) {
		return Integer.toHexString(key.intValue());
	}

	@Override
	public StorageValue get(Integer key, StorageValue defaultValue) {
		String value = values().getProperty(name(key));
		return value == null ? defaultValue : new StorageValue(key, value);
	}

	@Override
	public StorageValue get(Integer key, DataScope scope) {
		String value = values().getProperty(scope.name() + "/" + name(key));
		return value == null ? StorageValue.DEFAULT : new StorageValue(key, value);
	}

	@Override
	public void put(StorageValue value) {
		values().setProperty(name(value.getKey()), value.getValue());
	}

	@Override
	public synchronized void commit() throws StorageException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			values().store(out, null);
			files.write(out.toByteArray(), fileName);
		} catch (IOException e) {
			throw new StorageException("Failed to write " + fileName, e);
		}
	}
}
