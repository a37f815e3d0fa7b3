package com.solsalor.client.context;

import com.solsalor.shared.ResultCodes;
import com.solsalor.shared.config.value.SettingValue;
import com.solsalor.shared.context.SharedContext;
import com.solsalor.shared.context.lock.SharedStorageLocks;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.locks.Lock;

/**
 * The settings store: the backend endpoints and the consumer id (the client id) come from the
 * environment, every other setting from
 * the settings file the app ships with ({@value #SETTINGS_FILE} in its assets), where a key is the
 * setting's id in hex, e.g. {@code 0x000B0021}.
 */
public class DefaultSharedContext implements SharedContext {

    static final String SETTINGS_FILE = "settings.properties";

    private final SharedStorageLocks locks;
    private final FileStorage fileStorage;
    private final EnvironmentConfig environment;
    private Properties settings;

    public DefaultSharedContext(final SharedStorageLocks locks, final EventBinder binder, final FileStorage fileStorage,
            final String packageName, final EnvironmentConfig environment) {
        this.locks = locks;
        this.fileStorage = fileStorage;
        this.environment = environment;
    }

    /**
     * @return the shipped settings; none if the file cannot be read
     */
    static Properties readSettings(final FileStorage fileStorage) {
        final Properties settings = new Properties();
        try {
            settings.load(new ByteArrayInputStream(fileStorage.readResource(SETTINGS_FILE)));
        } catch (IOException e) {
            // an app without the file has no settings
        }
        return settings;
    }

    @Override
    public SettingValue get(final Integer key) {
        if (ResultCodes.CODE_655374.equals(key) || ResultCodes.CODE_655385.equals(key)) {
            return new SettingValue(environment.getBackendUrl());
        }
        if (ResultCodes.CODE_CONSUMER_ID.equals(key)) {
            return new SettingValue(environment.getClientId());
        }
        final Lock lock = locks.readLock();
        lock.lock();
        try {
            synchronized (this) {
                if (settings == null) {
                    settings = readSettings(fileStorage);
                }
            }
            return new SettingValue(settings.getProperty(String.format("0x%08X", key)));
        } finally {
            lock.unlock();
        }
    }
}
