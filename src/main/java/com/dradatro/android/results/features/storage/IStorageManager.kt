package com.dradatro.android.results.features.storage

import java.io.File

interface IStorageManager {
    /**
     * Returns null when no removable cache directory is available.
     */
    fun getRemovableCacheDir(): File?
    fun getInternalCacheDir(): File
    suspend fun hasSdCard(): Boolean

    /**
     * The app's external files directory of the given type (null for its root), or null while
     * external storage is unavailable.
     */
    fun getFilesDir(type: String?): File?
}
