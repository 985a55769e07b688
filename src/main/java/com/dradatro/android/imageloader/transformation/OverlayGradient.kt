/*
 * Tints the lower half of an image with a vertical gradient running from transparent to one color,
 * as a Glide bitmap transformation. The outer class resolves the color resource to an ARGB int
 * once and passes it to the nested transformation. That transformation's equals, hashCode and disk
 * cache key depend only on the color, so Glide treats two instances with the same color as the
 * same transformation.
 */
package com.dradatro.android.imageloader.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class OverlayGradient(context: Context, @ColorRes colorRes: Int) : Transformation {

    /**
     * Resolved once at construction, so the context is not kept.
     */
    @ColorInt
    val color = ContextCompat.getColor(context, colorRes)

    class GlideTransformation(@ColorInt val color: Int) : BitmapTransformation() {

        companion object {
            val tag: String = this::class.java.simpleName
        }

        override fun equals(other: Any?) = other is GlideTransformation && other.color == color

        override fun hashCode() = tag.hashCode() + 31 * color

        // Draws the source at its own size into a new ARGB_8888 bitmap, then paints the gradient
        // over it.
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

            var width = toTransform.width
            var height = toTransform.height

            val config = toTransform.config ?: Bitmap.Config.ARGB_8888

            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)

            canvas.drawBitmap(toTransform, 0f, 0f, null)

            val fHeight = toTransform.height.toFloat()
            val fWidth = toTransform.width.toFloat()
            val paint = Paint()
            // Lower half fades from transparent to the overlay color
            paint.shader = LinearGradient(0f, fHeight - fHeight / 2, 0f, fHeight, 0x00ffffff, color, Shader.TileMode.CLAMP)
            // For a 400 px tall bitmap, the gradient and the rectangle both span y 200 to 400
            // across the full width, so the top half keeps its original pixels.
            canvas.drawRect(0f, fHeight - fHeight / 2, fWidth, fHeight, paint)

            return resultBitmap
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Built from the same inputs as equals, so cached results are keyed per color.
            messageDigest.update("$tag$color".toByteArray())
        }
    }

    override fun createTransformation(): BitmapTransformation = GlideTransformation(color)
}
