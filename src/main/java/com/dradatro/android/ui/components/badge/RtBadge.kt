/*
 * Styles a text view as a flat label badge: bold font, centered text, no font padding, a fixed
 * height and uneven horizontal padding. The background and text colors come from styled attributes
 * resolved through rtBadgeStyle by default, with the primary color and white as fallbacks.
 */
package com.dradatro.android.ui.components.badge

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dradatro.android.zendesk.R

class RtBadge : AppCompatTextView {

    /**
     * XML inflation calls this constructor, which supplies rtBadgeStyle as the default style
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.rtBadgeStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(
            attrs, com.dradatro.android.ui.components.R.styleable.toggleAttrs, defStyleAttr, 0
        )

        // Set before the typeface, so the bold font below replaces the appearance's font.
        setTextAppearance(com.dradatro.android.results.lite.R.style.Adidas_Text_Label)
        gravity = Gravity.CENTER
        setTypeface(
            ResourcesCompat.getFont(context, com.dradatro.android.results.lite.R.font.adihaus_din_exp_bold),
            Typeface.BOLD
        )
        includeFontPadding = false

        // Index 0 holds the background color and index 1 the text color.
        val bgColor = typedArray.getColor(
            0,
            ContextCompat.getColor(
                context,
                R.color.primary
            )
        )

        val textColor = typedArray.getColor(1, Color.WHITE)

        val endPadding =
            resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_spacing_50)

        // Start and end padding come from different dimensions; vertical padding is zero because
        // the height is fixed below.
        setPadding(
            resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.rt_badge_start_padding),
            0,
            endPadding,
            0
        )
        setTextColor(textColor)
        setBackgroundColor(bgColor)

        this.height =
            resources.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.adidas_spacing_200)
        // Recycled only after both colors have been read.
        typedArray.recycle()
    }
}
