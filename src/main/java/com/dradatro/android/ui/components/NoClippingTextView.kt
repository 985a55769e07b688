/*
 * Draws the text into a view-sized offscreen bitmap whose canvas ignores the float clipRect
 * overload, so content beyond a clip set during TextView drawing is kept, then copies the bitmap
 * onto the real canvas. onSizeChanged keeps that bitmap matched to the view size, and onDraw falls
 * back to the plain canvas when no bitmap exists.
 */
package com.dradatro.android.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class NoClippingTextView constructor(context: Context, set: AttributeSet?) :
    AppCompatTextView(context, set) {

    private var offscreenCanvas: NonClippableCanvas? = null

    override fun onDraw(canvas: Canvas) {
        offscreenCanvas?.let {
            // The bitmap is reused across frames, so it is cleared to transparent first.
            it.drawColor(0, PorterDuff.Mode.CLEAR)
            super.onDraw(it)
            canvas.drawBitmap(it.bitmap, 0f, 0f, null)
        } ?: super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            // Frees the old bitmap before one is allocated at the new size.
            this.offscreenCanvas?.bitmap?.recycle()
            try {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)?.let {
                    offscreenCanvas = NonClippableCanvas(it)
                }
            } catch (e: Throwable) {
                offscreenCanvas?.bitmap?.recycle()
                offscreenCanvas = null
            }
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private class NonClippableCanvas(val bitmap: Bitmap) : Canvas(bitmap) {
        /**
         * Only this overload is overridden; returning true reports a non-empty clip without
         * narrowing it.
         */
        override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean {
            return true
        }
    }
}
