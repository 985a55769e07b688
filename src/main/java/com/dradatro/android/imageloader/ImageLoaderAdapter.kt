/*
 * Picks the loader backend from the fixed LIBRARY constant; it is always GLIDE, so glideLoader is
 * created and clear goes straight to it.
 */
package com.dradatro.android.imageloader

import android.view.View

internal class ImageLoaderAdapter : ImageLoader() {
    lateinit var glideLoader: GlideLoader

    init {
        // add additionals here (picasso, universal-image-loader...)
        if (LIBRARY == GLIDE) {
            glideLoader = GlideLoader()
        }
    }

    override fun clear(view: View) {
        glideLoader.clear(view)
    }

    companion object {
        private const val GLIDE = "GLIDE"
        private const val LIBRARY = GLIDE
    }
}
