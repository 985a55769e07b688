/*
 * Styles a text view as a round count badge and formats the counts it shows. The constructor sets
 * the font, centering, inverse-primary text color, background shape, padding and a one-line
 * ellipsized layout. setCountText turns a count and an optional limit into text through
 * formatCount.
 */
package com.dradatro.android.ui.components.badge

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class RtRoundBadge : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Caption)

        gravity = Gravity.CENTER
        setTypeface(
            ResourcesCompat.getFont(context, com.dradatro.android.zendesk.R.font.adihaus_din_bold),
            Typeface.BOLD
        )
        includeFontPadding = false
        textAlignment = TEXT_ALIGNMENT_CENTER

        setTextColor(ThemeUtil.getColor(android.R.attr.textColorPrimaryInverse, context))
        setBackgroundResource(R.drawable.round_badge_background_rectangle)

        val paddingHorizontal =
            resources.getDimensionPixelSize(R.dimen.round_badge_horizontal_padding)

        val paddingTop =
            resources.getDimensionPixelSize(R.dimen.round_badge_top_padding)
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, 0)

        // Height and minWidth share one size, so a short count is drawn at least as wide as it is
        // tall.
        val expectedHeight = resources.getDimensionPixelSize(R.dimen.adidas_size150)
        this.height = expectedHeight
        this.minWidth = expectedHeight
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END

        // XML and style attributes are applied by the superclass constructor, so a tint set there
        // is kept; only an untinted badge gets the theme's colorPrimary.
        if (backgroundTintList == null) {
            backgroundTintList = ColorStateList.valueOf(
                ThemeUtil.getColor(
                    com.bumptech.glide.R.attr.colorPrimary,
                    context
                )
            )
        }
    }

    /*
     * When a limit is given and the count is above it, the limit is shown in the exceeding-limit format.
     */
    fun setCountText(count: Int, limit: Int?) {
        // Count 1500 with limit 999 shows 999 in the exceeding-limit format; count 999, or any
        // count with a null limit, shows the count itself.
        val countText = when {
            limit != null && count > limit -> resources.getString(
                R.string.lego_round_badge_exceeding_limit_format,
                formatCount(limit)
            )
            else -> formatCount(count)
        }
        setText(countText)
    }

    companion object {
        @JvmStatic
        fun formatCount(count: Int): String {
            val symbols = DecimalFormatSymbols(Locale.getDefault())
            var pattern = "#,###"
            return DecimalFormat(pattern, symbols).format(count)
        }
    }

}
