package com.dradatro.android.user.model.storage;

/**
 * Keeps typed user properties under their keys.
 */
public interface Storage {
    <T> void storeProperty(String key, Class<T> type, T value);

    <T> T loadProperty(String key, Class<T> type);

    boolean hasProperty(String key);

    void removeProperty(String key);
}
