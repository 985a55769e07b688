package com.dradatro.android.user.model.storage;

/**
 * Hands out the storage that user properties are read from and written to.
 */
public interface StorageProvider {
    Storage getStorage();
}
