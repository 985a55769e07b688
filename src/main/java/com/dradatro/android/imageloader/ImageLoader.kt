/*
 * Base type for image loaders: requires clearing a view and defines load callbacks.
 */
package com.dradatro.android.imageloader

import android.graphics.drawable.Drawable
import android.view.View

abstract class ImageLoader {

    interface ImageLoadListener {
        fun onResourceReady(drawable: Drawable): Boolean

        fun onLoadFailed(): Boolean
    }

    abstract fun clear(view: View)
}
