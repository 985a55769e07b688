package com.dradatro.android.content.rna.types

import java.io.File

/**
 * A React Native content bundle: the one shipped in the assets or one unzipped to local storage.
 */
abstract class Rna {
    abstract val version: String

    abstract val isFromAssets: Boolean

    /**
     * Where the bundle is loaded from; null when local storage is not available.
     */
    abstract val bundlePath: String?

    /**
     * The JS bundle to load: content.bundle in [bundlePath] (for the assets bundle an assets:// path,
     * which React Native loads from the assets); null when there is no bundle path.
     */
    val bundleFile: String?
        get() = bundlePath?.let { "$it${File.separator}content.bundle" }
}
