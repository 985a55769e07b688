/*
 * Shows a short label whose look comes from XML attributes: a style value picks one of the
 * TagStyle presets, and a color type plus an optional color set the background tint and matching
 * text color. init calls manager.resolve() before the delegated properties are read, then applies
 * the style, background, end ellipsizing and minimum width. Background colors pass through the
 * overridden setBackgroundColor, which tints the tag_background drawable instead of replacing it
 * and then resets the text color from the XML color type. onMeasure widens the measured width by
 * two percent.
 */
package com.dradatro.android.ui.components.tag

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.viewutils.PropertyManager
import com.dradatro.android.ui.components.viewutils.colorProperty
import com.dradatro.android.ui.components.viewutils.integerProperty

/**
 * Component for Tag.
 * Based on AppCompatTextView.
 *
 */
class RtTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val manager = PropertyManager(context, com.dradatro.android.ui.components.R.styleable.spinnerAttrs, attrs, defStyleAttr)
    /**
     * May be null; init then passes Color.TRANSPARENT, which applyBackground treats as a request
     * for the theme color.
     */
    private val backgroundColor by manager.colorProperty(1)
    /**
     * Both integer attributes default to 0 and are matched against enum ordinals in init.
     */
    private val style by manager.integerProperty(3, 0)
    private val colorType by manager.integerProperty(2, 0)
    private val minWidth = resources.getDimension(R.dimen.tag_min_width).toInt()

    init {
        manager.resolve()
        // A style value that matches no TagStyle ordinal, such as a negative one, falls back to
        // Title.
        setStyle(TagStyle.values().firstOrNull { it.ordinal == style } ?: TagStyle.Title)
        // An unknown colorType falls back to Primary with a transparent color, which ignores any
        // background color given in XML.
        ColorType.values().firstOrNull { it.ordinal == colorType }?.let {
            applyBackground(colorType = it, color = backgroundColor ?: Color.TRANSPARENT)
        } ?: applyBackground(colorType = ColorType.Primary, color = Color.TRANSPARENT)
        this.ellipsize = TextUtils.TruncateAt.END
        setMinWidth(minWidth)
    }

    /**
     * Primary uses the theme's primary text color; every other type uses the inverse one.
     */
    fun applyTextColor(colorType: ColorType) {
        this.setTextColor(when (colorType) {
            ColorType.Primary -> ThemeUtil.resolveColor(android.R.attr.textColorPrimary, context)
            else -> ThemeUtil.resolveColor(android.R.attr.textColorPrimaryInverse, context)
        })
    }

    fun applyBackground(colorType: ColorType, color: Int) {
        setBackgroundResource(R.drawable.tag_background)
        when (color) {
            // Transparent cannot be used as a real tint here: it selects backgroundPrimary for
            // Primary and backgroundPrimaryInverse otherwise.
            Color.TRANSPARENT -> setBackgroundColor(when (colorType) {
                ColorType.Primary -> ThemeUtil.resolveColor(R.attr.backgroundPrimary, context)
                else -> ThemeUtil.resolveColor(R.attr.backgroundPrimaryInverse, context)
            })
            else -> setBackgroundColor(color)
        }
        // Runs after setBackgroundColor has set the text color from the XML colorType, so the
        // colorType passed here decides the final text color.
        applyTextColor(colorType)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // Adds 2% of the measured width, truncated: 150 px becomes 153, while widths under 50 px
        // gain nothing.
        setMeasuredDimension(width + (width * 0.02f).toInt(), measuredHeight)
    }

    /**
     * Support backgroundTint instead of background.
     */
    override fun setBackgroundColor(color: Int) {
        // A single empty state set matches every state, so the tint applies in all states; super
        // is not called, so the tag_background drawable stays in place.
        backgroundTintList = ColorStateList(
            arrayOf(IntArray(0)),
            intArrayOf(color)
        )
        // If colorType matches no ColorType, the text color is left as it was.
        ColorType.values().firstOrNull { it.ordinal == colorType }?.apply { applyTextColor(this) }

    }

    /**
     * Apply corresponding style params.
     *
     * @param style One of supported [TagStyle] styles.
     */
    fun setStyle(style: TagStyle) {
        // Presets only set what they list: switching from Title to SmallDescription keeps all caps
        // and the fixed height from Title. Where a font is loaded, it is set after
        // setTextAppearance, so it is the typeface that stays.
        when (style) {
            TagStyle.Title -> {
                isSingleLine = true
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextAppearance(R.style.Adidas_Text_Label_Bold)
                isAllCaps = true
                val typeface = ResourcesCompat.getFont(context, R.font.adihaus_din_exp_bold)
                includeFontPadding = false
                setTypeface(typeface, Typeface.BOLD)
                setHeight(resources.getDimension(R.dimen.adidas_size200).toInt())
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_50),
                    0,
                    resources.getDimensionPixelSize(R.dimen.tag_end_spacing),
                    0
                )
            }
            TagStyle.SubTitle -> {
                isSingleLine = true
                gravity = Gravity.CENTER
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextAppearance(R.style.Adidas_Text_Label_Italic)
                isAllCaps = true
                val typeface = ResourcesCompat.getFont(context, R.font.adihaus_din_exp_medi_ita)
                includeFontPadding = false
                setTypeface(typeface, Typeface.ITALIC)
                setHeight(resources.getDimension(R.dimen.adidas_spacing_200).toInt())
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_100),
                    0,
                    resources.getDimensionPixelSize(R.dimen.tag_end_spacing),
                    0
                )
            }
            TagStyle.BigSubTitle -> {
                isSingleLine = true
                gravity = Gravity.CENTER_VERTICAL
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextAppearance(R.style.Adidas_Text_Subtitle)
                includeFontPadding = false
                setHeight(resources.getDimension(R.dimen.tag_subtitle_size).toInt())
                // Forces the NORMAL style on the typeface the text appearance has just set.
                setTypeface(this.typeface, Typeface.NORMAL)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_100),
                    resources.getDimensionPixelSize(R.dimen.tag_big_top_padding),
                    resources.getDimensionPixelSize(R.dimen.tag_end_spacing),
                    0
                )
            }
            // Description presets allow several lines, set no height of their own and add bottom
            // padding.
            TagStyle.SmallDescription -> {
                includeFontPadding = false
                isSingleLine = false
                gravity = Gravity.START
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Caption)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_100),
                    resources.getDimensionPixelSize(R.dimen.tag_big_top_padding),
                    resources.getDimensionPixelSize(R.dimen.tag_end_spacing),
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_50)
                )
            }
            TagStyle.LargeDescription -> {
                includeFontPadding = false
                isSingleLine = false
                gravity = Gravity.START
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setTextAppearance(com.dradatro.android.zendesk.R.style.Dradatro_Text_Body1)
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_100),
                    resources.getDimensionPixelSize(R.dimen.tag_big_top_padding),
                    resources.getDimensionPixelSize(R.dimen.tag_end_spacing),
                    resources.getDimensionPixelSize(R.dimen.adidas_spacing_50)
                )
            }
        }
    }
}
