/*
 * Stacks a play icon over a background image inside a FrameLayout, with both drawables loaded from
 * resources.
 */
package com.dradatro.android.latte.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R

class PlayButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val playIcon = AppCompatImageView(context)
    private val background = AppCompatImageView(context)

    init {
        // Added first so that the background is drawn under the icon.
        addView(background)
        addView(playIcon)
        background.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rtlatte_ic_button_background))
        updatePlayIcon()
    }

    /**
     * Each call sets the same play drawable again, as init does.
     */
    fun updatePlayIcon() {
        playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.rtlatte_ic_play))
    }
}
