/*
 * Glide target that takes a downloaded map bitmap and, when asked, stamps an attribution logo in
 * its lower-left corner before passing the result to the callback. The logo drawable becomes a
 * bitmap at its intrinsic size. A bitmap drawable is rescaled to that size, and any other drawable
 * is drawn onto a fresh canvas. The logo is then blended with exclusion over a copy of the map.
 * When the flag is off, or the drawable cannot be loaded, the original bitmap goes to the callback
 * unchanged.
 */
package com.dradatro.android.maps.staticmap.presentation

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class MapImageTarget(
    private val addAttribution: Boolean,
    private val loader: MapImageLoader,
    private val callback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val finalBitmap = if (addAttribution) {
            val appContext = loader.applicationContext
            // A null drawable skips the overlay entirely, and the elvis fallback below hands the
            // untouched map to the callback.
            ContextCompat.getDrawable(appContext, com.dradatro.android.results.lite.R.drawable.map_box_attribution)?.let {
                val width = it.intrinsicWidth
                val height = it.intrinsicHeight
                val logoBitmap: Bitmap = if (it is BitmapDrawable) {
                    val filteredBitmap = it.bitmap
                    require(filteredBitmap != null) { "bitmap is null" }

                    // A bitmap drawable's intrinsic size can differ from its bitmap's pixel size,
                    // so the logo is rescaled to the same intrinsic size the other branch uses.
                    if (width != filteredBitmap.width || height != filteredBitmap.height) {
                        Bitmap.createScaledBitmap(filteredBitmap, width, height, true)
                    } else {
                        filteredBitmap
                    }
                } else {
                    // copy the drawable's bounds
                    val bounds = Rect(it.bounds)

                    // create empty bitmap of suitable size
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                    // temporarily draw the complete drawable from 0/0 to width/height at the top-left corner
                    it.setBounds(0, 0, width, height)

                    // draw the drawable/gradient onto the bitmap
                    val canvas = Canvas(bitmap)
                    it.draw(canvas)

                    // restore old bounds to avoid any problems when reused elsewhere
                    it.bounds = bounds
                    bitmap
                }

                val paint = Paint()
                // The map is copied onto a new mutable ARGB_8888 bitmap, so the logo is drawn on
                // the copy and not on Glide's resource.
                val result = Bitmap.createBitmap(resource.width, resource.height, Bitmap.Config.ARGB_8888)
                val resultCanvas = Canvas(result)
                resultCanvas.drawBitmap(resource, 0f, 0f, paint)

                // BlendMode exists only from Android Q, and the view model sets the overlay flag
                // only on Q and later.
                paint.blendMode = BlendMode.EXCLUSION

                val padding = appContext.resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_spacing_50)

                // The logo sits padding pixels from the left and bottom edges. For a 400 px tall
                // map, a 40 px tall logo and 12 px padding, its top-left corner lands at (12,
                // 348).
                resultCanvas.drawBitmap(
                    logoBitmap,
                    padding.toFloat(),
                    (resource.height - logoBitmap.height - padding).toFloat(),
                    paint
                )
                result
            } ?: resource
        } else {
            resource
        }
        callback(finalBitmap)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
