/*
 * Locates downloaded bundles under the app files dir and picks the current Rna. A version stored
 * in preferences selects the cached local-storage instance for that version, and its absence
 * selects the assets instance. clearCurrentBundle removes the stored version so the next read
 * falls back to assets. DeleteOldBundles removes bundle directories other than a kept one.
 */
package com.dradatro.android.content.rna

import android.content.Context
import android.content.SharedPreferences
import com.dradatro.android.content.rna.types.Rna
import com.dradatro.android.content.rna.types.RnaFromAssets
import com.dradatro.android.content.rna.types.RnaFromLocalStorage
import com.dradatro.android.content.util.LazyWithArg
import com.dradatro.android.content.util.UNINITIALIZED_VALUE
import java.io.File

class BundleManager(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("content", Context.MODE_PRIVATE)

    // the files dir is resolved only once and shared by all instances
    val filesDir: File? = filesDirLazy.run {
        // UNINITIALIZED_VALUE means no instance has resolved the dir yet. The first one stores
        // getFilesDir's result in the companion lazy for later ones.
        if (value == UNINITIALIZED_VALUE) {
            value = initializer(context)
        }
        value as File?
    }
    val bundlesDir =
        filesDir?.let { File(it, "${File.separator}bundles") }

    val currentRna: Rna
        get() {
            val version = preferences.getString("getCurrentBundleVersion", null)
            return version?.let { RnaFromLocalStorage.forVersionCache(it) }
                ?: RnaFromAssets.INSTANCE
        }

    fun clearCurrentBundle() {
        preferences.edit().remove("getCurrentBundleVersion").apply()
    }

    // deletes every directory in the bundles dir except the one at keepPath
    inner class DeleteOldBundles(
        private val keepPath: String
    ) : () -> Unit {
        override fun invoke() {
            bundlesDir?.listFiles()
                ?.filter { it.isDirectory && keepPath != it.path }
                ?.forEach {
                    // A failure on one directory is swallowed so the remaining ones are still
                    // processed.
                    try {
                        it.deleteRecursively()
                    } catch (_: Exception) {
                        // ignore
                    }
                }
        }
    }

    companion object {
        val filesDirLazy = LazyWithArg<Context, File?>(Context::getFilesDir)
    }
}
