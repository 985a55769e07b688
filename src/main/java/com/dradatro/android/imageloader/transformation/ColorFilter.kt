/*
 * Tints a bitmap with one color as a Glide BitmapTransformation. ColorFilter only holds the color
 * and builds a GlideTransformation, which redraws the source into a new ARGB_8888 bitmap of the
 * same size through a PorterDuff color filter. Its equality, hash and disk cache key depend only
 * on the color, so equal colors count as the same transformation.
 */
package com.dradatro.android.imageloader.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

public class ColorFilter(public val color: Int) : Transformation {

    override fun createTransformation(): BitmapTransformation {
        return GlideTransformation(color)
    }

    public class GlideTransformation(public val color: Int) : BitmapTransformation() {

        override fun equals(other: Any?): Boolean {
            return other is GlideTransformation && other.color == color
        }

        override fun hashCode(): Int {
            return cacheKeyId.hashCode() + color * 31
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(
                toTransform.width,
                toTransform.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            // SRC_ATOP keeps each source pixel's alpha and paints the color over it, so
            // transparent areas stay transparent and an opaque color turns every visible pixel
            // into that color.
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            canvas.drawBitmap(toTransform, 0f, 0f, paint)
            return bitmap
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // Unlike CircleWithBorder's key, the id and color are joined with no separator.
            messageDigest.update((cacheKeyId + color).toByteArray(Charsets.UTF_8))
        }

        public companion object {

            public val cacheKeyId: String = Companion::class.java.simpleName
        }
    }
}
