/*
 * Represents a bundle version unpacked under the bundles dir. The private constructor leaves
 * forVersionCache as the only factory, and it memoizes instances, so each version string maps to
 * one object. bundlePath is fixed at construction from the manager's bundles dir and is null when
 * that dir is unknown.
 */
package com.dradatro.android.content.rna.types

import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.util.Memoizer
import com.dradatro.android.content.util.memoizeValue
import java.io.File
import java.io.IOException
import com.dradatro.android.content.util.FileUtils

class RnaFromLocalStorage
private constructor (
    override val version: String,
) : Rna() {
    companion object {
        val forVersionCache: (String) -> RnaFromLocalStorage = Memoizer<String, RnaFromLocalStorage>()
            .memoizeValue { version: String -> RnaFromLocalStorage(version) }
    }

    override val isFromAssets = false
    override val bundlePath: String? = DradatroReactManager
        .getInstance().bundleManager?.bundlesDir?.run {
            "$this${File.separator}$version"
        }

    /**
     * The unzipped bundle is valid when content.bundle exists and its SHA-1 equals the first 40 hex digits of
     * content.bundle.meta next to it (the rule of the older RnaUpdateService.verifyExtractedBundle).
     */
    fun isChecksumValid(): Boolean {
        // Returns false when bundlePath is null, when either file is missing, or when reading
        // throws IOException. The hex comparison ignores case.
        val path = bundlePath ?: return false
        val bundle = File(path, "content.bundle")
        val meta = File(path, "content.bundle.meta")
        if (!bundle.exists() || !meta.exists()) return false
        return try {
            val metaSha = FileUtils.toHexString(FileUtils.readFileBytes(meta)).take(40)
            FileUtils.getFileSha1(bundle.path).equals(metaSha, ignoreCase = true)
        } catch (e: IOException) {
            false
        }
    }
}
