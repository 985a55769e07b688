/*
 * A Storage that keeps nothing: stores and removals are dropped, loads return null and no key is
 * reported present.
 */
package com.dradatro.android.user.model.storage;

public class EmptyStorage implements Storage {

    @Override
    public <T> void storeProperty(String key, Class<T> type, T object) {

    }

    @Override
    public <T> T loadProperty(String key, Class<T> type) {
        return null;
    }

    @Override
    public boolean hasProperty(String clazz) {
        return false;
    }

    @Override
    public void removeProperty(String key) {

    }
}
