package com.dradatro.android.content.rna.types

import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.util.Memoizer
import com.dradatro.android.content.util.memoizeValue
import java.io.File

class RnaFromLocalStorage
private constructor (
    override val version: String,
) : Rna() {
    companion object {
        /**
         * Returns the same instance for the same version string.
         */
        val forVersionCache: (String) -> RnaFromLocalStorage = Memoizer<String, RnaFromLocalStorage>()
            .memoizeValue { version: String -> RnaFromLocalStorage(version) }
    }

    override val isFromAssets = false
    // Fixed at construction, null without a bundles dir. For example, version "3" gives
    // "<bundlesDir>/3".
    override val bundlePath: String? = DradatroReactManager
        .getInstance().bundleManager?.bundlesDir?.run {
            "$this${File.separator}$version"
        }
}
