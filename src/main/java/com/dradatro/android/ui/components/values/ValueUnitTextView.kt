/*
 * Renders a value text with its unit parts in a smaller style. When the text does not fit the
 * width within maxLines, it shrinks the whole text step by step. Changes of text, size or colour
 * rebuild the spans through buildValueText, but only onSizeChanged shrinks. The new size is then
 * reported through onTextSizeChanged, which a linked view can feed to applyLinkedValue.
 */
package com.dradatro.android.ui.components.values

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import com.dradatro.android.results.lite.R

class ValueUnitTextView : AppCompatTextView {
    private var valueText = ""
    private var size: RtValueView.Size = RtValueView.Size.SMALL

    /**
     * Pixel sizes are read once from the styles at construction and never change afterwards.
     */
    private val textSizeLarge = getTextSizeFromStyle(R.style.Adidas_Text_Value_L)
    private val textSizeMedium = getTextSizeFromStyle(R.style.Adidas_Text_Value_M)
    private val textSizeSmall = getTextSizeFromStyle(R.style.Adidas_Text_Value_S)
    private val textSizeSmallAlt = getTextSizeFromStyle(R.style.Adidas_Text_Value_S)
    private val textSizeExtraSmall = getTextSizeFromStyle(R.style.Adidas_Text_Value_XS)
    private val textSizeExtraExtraSmall = getTextSizeFromStyle(R.style.Adidas_Text_Value_2XS)
    private val minTextSize = textSizeExtraExtraSmall

    // at least one pixel, so that the shrinking loop always makes progress
    private val textSizeStep = maxOf(1, 1 * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT))

    /**
     * Starts at the SMALL default because size is initialised above it; setSize and setValueText
     * reset it, while onSizeChanged and applyLinkedValue lower it.
     */
    private var textSize = getDefaultValueTextSize()

    /** Called with the new [textSize] after it was reduced so that the text fits. */
    var onTextSizeChanged: ((textSize: Int) -> Unit)? = null

    /** Text size last reported by the linked value view; see [applyLinkedValue]. */
    var linkedValue: Int? = null

    /**
     * Takes over the linked view's size when it is smaller, so two linked values show at one
     * size. Does not call [onTextSizeChanged], so two linked views do not bounce sizes.
     */
    fun applyLinkedValue() {
        val linked = linkedValue ?: return
        if (linked < textSize) {
            textSize = linked
            updateText()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun getTextSizeFromStyle(@StyleRes styleResId: Int): Int {
        val ta = context.obtainStyledAttributes(styleResId, intArrayOf(android.R.attr.textSize))
        val textSize = ta.getDimensionPixelSize(0, 0)
        ta.recycle()

        return textSize
    }

    private fun buildValueText(): SpannableString {
        val valueTextAppearance = when (size) {
            RtValueView.Size.SMALL -> R.style.Adidas_Text_Value_S
            RtValueView.Size.MEDIUM -> R.style.Adidas_Text_Value_M
            RtValueView.Size.BIG -> R.style.Adidas_Text_Value_L
        }

        val unitTextAppearance = when (size) {
            RtValueView.Size.SMALL -> R.style.Adidas_Text_Value_2XS
            RtValueView.Size.MEDIUM -> R.style.Adidas_Text_Value_XS
            RtValueView.Size.BIG -> R.style.Adidas_Text_Value_S
        }

        // Units shrink with the value: above the medium size they take the small style's size,
        // above the small size the XS size, otherwise the 2XS size.
        val unitTextSize = when {
            textSize > textSizeMedium -> textSizeSmallAlt
            textSize > textSizeSmall -> textSizeExtraSmall
            else -> textSizeExtraExtraSmall
        }

        val unitRanges = ValueUnitRegex.getUnitRanges(valueText)

        // Whole-text spans go first and unit spans after, so unit appearance and size override the
        // value's on those ranges. The colour span comes last so the current text colour wins.
        val spannableStringBuilder = SpannableStringBuilder(valueText).apply {
            setSpan(TextAppearanceSpan(context, valueTextAppearance), 0, valueText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(AbsoluteSizeSpan(textSize), 0, valueText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            unitRanges.forEach { unitRange ->
                setSpan(TextAppearanceSpan(context, unitTextAppearance), unitRange.first, unitRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Range ends from ValueUnitRegex are already exclusive, so last serves directly as
                // the span end.
                setSpan(AbsoluteSizeSpan(unitTextSize), unitRange.first, unitRange.last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            setSpan(ForegroundColorSpan(currentTextColor), 0, valueText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannableString.valueOf(spannableStringBuilder)
    }

    private fun fitsWithinMaxLines(sequence: CharSequence): Boolean {
        val layout = StaticLayout.Builder.obtain(sequence, 0, sequence.length, paint, measuredWidth).build()

        // The text fits when a layout at the current measured width needs no more than maxLines
        // lines and its last line ends at the end of the text.
        return layout.lineCount <= maxLines && layout.getLineEnd(layout.lineCount - 1) == sequence.length
    }

    private fun getDefaultValueTextSize() = when (size) {
        RtValueView.Size.SMALL -> textSizeSmall
        RtValueView.Size.MEDIUM -> textSizeMedium
        RtValueView.Size.BIG -> textSizeLarge
    }

    fun getSize() = size

    fun getValueText() = valueText

    private fun updateText() {
        // isNullOrBlank also copes with valueText still being null if setTextColor runs from the
        // superclass constructor; a blank text leaves the shown text unchanged.
        if (valueText.isNullOrBlank()) return

        setText(buildValueText())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val sequence = text

        if (!fitsWithinMaxLines(sequence)) {
            // Only decrease the text size when the text does not fit
            var newText: SpannableString
            // The body runs at least once and stops when the text fits or the size is no longer
            // above the minimum. It can end below the minimum: with a minimum of 20, going from 22
            // by a step of 3 ends at 19.
            do {
                textSize -= textSizeStep
                newText = buildValueText()
                val newFits = fitsWithinMaxLines(newText)
            } while (textSize > minTextSize && !newFits)

            setText(newText)

            // Reported only after shrinking, never when the text already fits.
            onTextSizeChanged?.invoke(textSize)
        }
    }

    fun setSize(size: RtValueView.Size) {
        if (this.size != size) {
            this.size = size
            // A new size restarts from that size's default, dropping any earlier shrinking.
            textSize = getDefaultValueTextSize()

            updateText()
        }
    }

    override fun setTextColor(@ColorInt color: Int) {
        super.setTextColor(color)

        // Rebuilds the spans, because buildValueText stores the colour in a ForegroundColorSpan.
        updateText()
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)

        updateText()
    }


    fun setValueText(value: String) {
        // The same text keeps its shrunk size. New text restarts at the default size and is shrunk
        // again only on the next onSizeChanged.
        if (valueText != value) {
            valueText = value
            textSize = getDefaultValueTextSize()

            updateText()
        }
    }
}
