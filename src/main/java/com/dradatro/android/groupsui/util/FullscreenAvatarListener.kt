/*
 * Image load listener for a fullscreen avatar: on failure it shows the default group drawable and
 * returns true, and on success it returns false.
 */
package com.dradatro.android.groupsui.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.results.lite.R

class FullscreenAvatarListener(val imageView: ImageView): ImageLoader.ImageLoadListener {

    override fun onLoadFailed() = true.also { imageView.setImageResource(R.drawable.img_group_default) }

    override fun onResourceReady(resource: Drawable): Boolean = false
}
