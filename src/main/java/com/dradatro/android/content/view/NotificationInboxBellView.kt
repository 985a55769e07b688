/*
 * Draws a tinted bell with a rounded red count badge in its top-right corner, using two stacked
 * ImageViews whose images are rebuilt as bitmaps on each count change. The constructor rasterizes
 * the tinted bell once at its intrinsic size. setItemCount then draws that bitmap into the view at
 * index 0 and, for a positive count, draws the badge into the view at index 1. Both views stay
 * empty until setItemCount is first called.
 */
package com.dradatro.android.content.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import com.dradatro.android.content.R

class NotificationInboxBellView(context: Context, @ColorInt private val tintColor: Int) :
    FrameLayout(context) {

    private val badgePaint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        textAlign = Paint.Align.CENTER
        color = context.getColor(R.color.red)
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bellBitmap: Bitmap

    private var textPaint: TextPaint
    /**
     * Assigned at the start of every setItemCount call and read only within it.
     */
    private lateinit var itemCountText: String

    private val badgeSize: Float =
        context.resources.getDimensionPixelOffset(R.dimen.badge_inbox_default_size).toFloat()
    private val textSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.badge_inbox_default_text_size)
    private val cornerRadius: Float =
        context.resources.getDimensionPixelSize(R.dimen.badge_inbox_default_radius).toFloat()

    init {
        textPaint = TextPaint()
        // mutate keeps the tint from reaching other users of the same drawable.
        val drawable = context.getDrawable(R.drawable.ic_bell)!!.mutate()
        drawable.setTint(tintColor)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bellBitmap = bitmap

        // Child order matters: setItemCount reads index 0 as the bell and index 1 as the badge.
        addView(ImageView(context), 0)
        addView(ImageView(context), 1)
    }

    fun setItemCount(itemCount: Int) {
        // Counts above 20 show the formatted max string built with 20 instead of the real number.
        itemCountText = if (itemCount > 20) {
            String.format(context.getString(R.string.content_max_badge_count), 20)
        } else {
            itemCount.toString()
        }

        val width = context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size)
        val imageViewBitmap =
            createBitmap(width, height).applyCanvas {
                // The bell is shifted down by a quarter of the badge size to leave room for the
                // badge; a 16px badge puts it 4px down.
                drawBitmap(bellBitmap, 0F, badgeSize.toInt() / 4F, bitmapPaint)
            }

        val circleBitmap =
            createBitmap(
                context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size_width),
                context.resources.getDimensionPixelSize(R.dimen.badge_inbox_icon_size)
            )

        circleBitmap.applyCanvas {

            val badge: ImageView = getChildAt(1) as ImageView
            // A zero or negative count hides the badge, and the freshly created badge bitmap goes
            // unused.
            if (itemCount <= 0) {
                badge.visibility = GONE
            } else {
                badge.visibility = VISIBLE
                val marginOffsetX: Float = if (itemCountText.length == 3) 1.8F else 1.4F
                val marginOffsetY = 0F
                val marginRandIsPointOffset: Float = if (itemCountText.length == 1) 2.6F else 5F

                // With a 40px wide bitmap and a 16px badge, one character gives left 17.6 and
                // right about 33.8. Two characters keep left 17.6 and move right to 36.8. Three
                // characters also widen left to 11.2.
                val left = circleBitmap.width - badgeSize * marginOffsetX
                val top = 0F
                val right = circleBitmap.width - (badgeSize / marginRandIsPointOffset)
                val bottom = badgeSize + marginOffsetY

                val rect = RectF(left, top, right, bottom)
                val textPaint = TextPaint()
                textPaint.isAntiAlias = true
                textPaint.color = Color.WHITE
                textPaint.textSize = textSize.toFloat()
                this@NotificationInboxBellView.textPaint = textPaint
                drawRoundRect(rect, cornerRadius, cornerRadius, badgePaint)

                val textHeightOffset = 0.5F
                val textWidthOffset = if (itemCountText.length == 3) 2.1F else 1.9F

                // The text paint is left aligned, so x starts at the centre minus a bit more than
                // half the text width. Subtracting half of ascent plus descent puts the baseline
                // where the text sits vertically centred in the badge.
                val textWidthPosition =
                    rect.centerX() - (textPaint.measureText(itemCountText) / textWidthOffset)
                val textHeightPosition =
                    rect.centerY() - ((textPaint.descent() + textPaint.ascent()) * textHeightOffset)
                drawText(itemCountText, textWidthPosition, textHeightPosition, textPaint)
                badge.setImageDrawable(BitmapDrawable(resources, circleBitmap))
            }
        }

        val container: ImageView = getChildAt(0) as ImageView
        container.setImageDrawable(BitmapDrawable(resources, imageViewBitmap))
    }
}
