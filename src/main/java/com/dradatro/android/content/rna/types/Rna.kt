package com.dradatro.android.content.rna.types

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
}
