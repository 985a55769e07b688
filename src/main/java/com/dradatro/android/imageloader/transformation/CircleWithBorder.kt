/*
 * Crops a bitmap to a circle and draws a solid ring of a chosen color around it, as a Glide
 * BitmapTransformation. The outer CircleWithBorder only holds the two settings and builds a fresh
 * GlideTransformation from them. That inner class does the drawing, and its equality, hash and
 * disk key all depend on the same color and width, so two instances with equal settings count as
 * the same transformation.
 */
package com.dradatro.android.imageloader.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

public class CircleWithBorder(public val color: Int, public val borderWidth: Float) : Transformation {

    override fun createTransformation(): BitmapTransformation {
        return GlideTransformation(color, borderWidth)
    }

    /**
     * Equality and hashCode use color and width.
     */
    public class GlideTransformation(public val color: Int, public val width: Float) : BitmapTransformation() {

        override fun equals(other: Any?): Boolean {
            return other is GlideTransformation && other.color == color && other.width == width
        }

        override fun hashCode(): Int {
            return (cacheKeyId.hashCode() + color * 31) * 31 + width.hashCode()
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // The output square is the shorter side plus one border width on each side; e.g. a
            // 100x60 bitmap with width 4 gives size 68, centre 34 and radius 30.
            val size = (Math.min(toTransform.width, toTransform.height) + (width * 2).toInt())
            val x = size / 2
            val y = size / 2
            val radius = x - width

            val squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint()
            val canvas = Canvas(squaredBitmap)
            canvas.drawARGB(0, 0, 0, 0)
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL

            // This filled circle, drawn with the paint's default opaque color, acts as a mask:
            // SRC_IN below keeps bitmap pixels only where the circle was drawn.
            canvas.drawCircle(x.toFloat(), y.toFloat(), radius, paint)

            // Negative offsets centre the longer side; for 100x60 with width 4, left is -20, so
            // the bitmap is drawn at (-16, 4) and its 60-pixel height fills the circle's 4..64
            // span.
            val left = if (toTransform.width > toTransform.height) (toTransform.width - toTransform.height) / -2f else 0f
            val top = if (toTransform.height > toTransform.width) (toTransform.height - toTransform.width) / -2f else 0f

            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(toTransform, width + left, width + top, paint)

            paint.xfermode = null
            paint.style = Paint.Style.STROKE
            paint.color = color
            paint.strokeWidth = width
            // A stroke is centred on its path, so radius plus half the width puts the ring between
            // radius and the centre distance x, reaching the output's edge.
            canvas.drawCircle(x.toFloat(), y.toFloat(), radius + paint.strokeWidth / 2, paint)

            return squaredBitmap
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The key includes color and width, so tints and borders differ in the disk cache.
            messageDigest.update((cacheKeyId + color + "_" + width).toByteArray(Charsets.UTF_8))
        }

        public companion object {

            public val cacheKeyId: String = GlideTransformation::class.java.name
        }
    }
}
