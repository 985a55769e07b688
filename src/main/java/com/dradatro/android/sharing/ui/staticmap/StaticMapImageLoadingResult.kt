/*
 * Lists the two outcomes of loading a static map image: loaded or failed.
 */
package com.dradatro.android.sharing.ui.staticmap

enum class StaticMapImageLoadingResult {
    LOADED,
    FAILED,
}
