package com.dradatro.android.results.features.storage

import java.io.File

interface IStorageManager {
    /**
     * Returns null when no removable cache directory is available.
     */
    fun getRemovableCacheDir(): File?
    fun getInternalCacheDir(): File
    suspend fun hasSdCard(): Boolean
}
