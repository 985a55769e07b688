/*
 * Resolves the app's storage directories. Internal cache and external files come straight from the
 * context. Removable cache lookup and SD card detection both scan external dirs for one that is
 * removable and not emulated. Any exception during that check counts as no. hasSdCard runs on the
 * io dispatcher.
 */
package com.dradatro.android.results.features.storage

import android.content.Context
import android.os.Environment
import com.dradatro.android.results.co.RtDispatchers
import java.io.File
import kotlinx.coroutines.withContext

class StorageManager(private val context: Context) : IStorageManager {

    override fun getInternalCacheDir(): File = context.cacheDir

    override fun getFilesDir(type: String?): File? = context.getExternalFilesDir(type)

    override fun getRemovableCacheDir(): File? {
        // Null entries for unavailable volumes are dropped, and the first qualifying cache dir
        // wins; with none, the result is null.
        return context.externalCacheDirs.filterNotNull().firstOrNull { externalFile ->
            try {
                !Environment.isExternalStorageEmulated(externalFile) && Environment.isExternalStorageRemovable(externalFile)
            } catch (e: Throwable) {
                false
            }
        }
    }

    override suspend fun hasSdCard(): Boolean = withContext(RtDispatchers.io) {
        // Checks the files dirs rather than the cache dirs, and is true if any volume qualifies.
        context.getExternalFilesDirs(null).filterNotNull().any { externalFile ->
            try {
                !Environment.isExternalStorageEmulated(externalFile) && Environment.isExternalStorageRemovable(externalFile)
            } catch (e: Throwable) {
                false
            }
        }
    }
}
