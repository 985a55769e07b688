/*
 * Shows a primary value with an optional comparison value beside it, plus a label, an icon and an
 * overlay icon, all from one inflated layout. The comparison counts as enabled only while it is
 * visible, and that flag picks the original value's color in updateTextColors. For that reason
 * each setter that changes text or comparison visibility reruns the color update. Size and
 * text-size changes go to both values together.
 */
package com.dradatro.android.ui.components.values

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.databinding.ViewRtValueBinding

class RtValueView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout to the view itself, and the binding is
     * taken from that result. It must be declared before init, which uses it.
     */
    private val binding = ViewRtValueBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_rt_value, this))

    /**
     * Derived from visibility rather than stored, so it follows whatever
     * refreshComparisonVisibility or setComparisonEnabled last set.
     */
    private val comparisonEnabled: Boolean
        get() = binding.comparisonValue.isVisible

    private val primaryTextColor = ThemeUtil.getColorFromAttribute(android.R.attr.textColorPrimary, context)
    private val bronzeColor = ContextCompat.getColor(context, R.color.bronze)
    /**
     * Color for the original value when no comparison is shown. Assigning it takes effect only at
     * the next updateTextColors call.
     */
    var textColor: Int = ThemeUtil.getColorFromAttribute(android.R.attr.textColorPrimary, context)

    /**
     * Enabling does not force the comparison to show: it appears only if its text is non-blank, so
     * enabling with empty text keeps it hidden.
     */
    fun setComparisonEnabled(enabled: Boolean) {
        if (enabled) refreshComparisonVisibility() else {
            binding.comparisonValue.isVisible = false
            updateTextColors()
        }
    }

    /**
     * Changes the text and colors but not visibility, so call refreshComparisonVisibility
     * afterwards if the text may have turned blank or non-blank.
     */
    fun setComparisonValueText(comparisonValueText: String) {
        binding.comparisonValue.setValueText(comparisonValueText)
        updateTextColors()
    }

    fun setIcon(icon: Drawable?) {
        binding.icon.setImageDrawable(icon)
        binding.icon.isVisible = icon != null
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
        binding.icon.isVisible = true
    }

    fun setLabel(label: String?) {
        binding.label.text = label
        binding.label.isVisible = !label.isNullOrBlank()
    }

    fun setLabel(@StringRes labelRes: Int) {
        setLabel(resources.getString(labelRes))
    }

    fun setOverlayIcon(icon: Drawable?) {
        binding.overlayIcon.setImageDrawable(icon)
        binding.overlayIcon.isVisible = icon != null
    }

    fun setOverlayIcon(@DrawableRes iconRes: Int) {
        binding.overlayIcon.setImageResource(iconRes)
        binding.overlayIcon.isVisible = true
    }

    fun setOverlayIconTint(value: Int) {
        binding.overlayIcon.imageTintList = ColorStateList.valueOf(value)
    }

    fun setSize(size: Size) {
        binding.originalValue.setSize(size)
        binding.comparisonValue.setSize(size)
    }

    fun setValueText(valueText: String) {
        binding.originalValue.setValueText(valueText)
        updateTextColors()
    }

    enum class Size { SMALL, MEDIUM, BIG }

    init {
        setSize(Size.SMALL)
        updateTextColors()
        // Keep the original and the comparison value in sync with each other: a value that had
        // to shrink hands its text size to the other one.
        with(binding) {
            originalValue.onTextSizeChanged = {
                comparisonValue.linkedValue = it
                comparisonValue.applyLinkedValue()
            }
            comparisonValue.onTextSizeChanged = {
                originalValue.linkedValue = it
                originalValue.applyLinkedValue()
            }
        }
    }

    fun refreshComparisonVisibility() {
        binding.comparisonValue.isVisible = !binding.comparisonValue.text.isBlank()
        updateTextColors()
    }

    /**
     * The original value uses the theme's primary text color while a comparison is shown and
     * textColor otherwise. The comparison is always bronze.
     */
    fun updateTextColors() {
        binding.originalValue.setTextColor(if (comparisonEnabled) primaryTextColor else textColor)
        binding.comparisonValue.setTextColor(bronzeColor)
    }
}
