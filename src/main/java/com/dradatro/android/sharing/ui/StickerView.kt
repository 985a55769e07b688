package com.dradatro.android.sharing.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * A sticker placed on the share image: an image that pops in (scales from 0 to full size, both axes
 * alike, through the shared update listener's sticker case) when it is added; StickerTouchListener
 * moves, scales and rotates it afterwards.
 */
class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // The same factor on both axes keeps the sticker's aspect ratio.
                val scale = it.animatedValue as Float
                this@StickerView.scaleX = scale
                this@StickerView.scaleY = scale
            }
            duration = 250L
            interpolator = FastOutSlowInInterpolator()
            start()
        }
    }
}
