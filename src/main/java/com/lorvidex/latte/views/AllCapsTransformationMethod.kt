package com.lorvidex.latte.views

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.TransformationMethod
import android.view.View
import java.util.Locale

/**
 * A [TransformationMethod] that transforms all letters to their capital forms.
 */
class AllCapsTransformationMethod : TransformationMethod {

    /**
     * Called when the view gains or loses focus.
     *
     * Intentionally empty.
     */
    override fun onFocusChanged(
        view: View?,
        text: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?,
    ) = Unit

    /**
     * Returns a transformed version of the [source] text.
     */
    override fun getTransformation(source: CharSequence?, view: View): CharSequence? {
        source ?: return null
        val locale = Locale.getDefault()
        // A non-Spannable source comes back as a plain String, without spans.
        if (source !is Spannable) return source.toString().uppercase(locale)
        return source.transformToSpannable(locale)
    }

    /**
     * Every instance is equal, so swapping one for another is seen as no change.
     */
    override fun equals(other: Any?): Boolean = other is AllCapsTransformationMethod

    override fun hashCode(): Int = AllCapsTransformationMethod::class.java.hashCode()

    /**
     * Transforms the receiver span to a spannable with all the spans preserved.
     */
    private fun Spannable.transformToSpannable(locale: Locale): CharSequence {
        // Upper-casing one character can produce several (for example "ß" becomes "SS"), so spans
        // cannot keep their source offsets.
        val source: Spannable = this
        // Convert each character into upper case, keeping one string per
        // source character so the span positions can be mapped later.
        val charSequence = source.map { it.toString().uppercase(locale) }
        // Get all the existing spans in the spanable.
        val spans = source.getSpans(0, source.length, Any::class.java)
        // Create a new spannable with the transformed string.
        val spannable = SpannableStringBuilder(charSequence.joinToString(separator = ""))
        // Re-add the spans to the new spannable.
        spans.forEach { span ->
            val spanStartIndex = source.getSpanStart(span)
            val spanEndIndex = source.getSpanEnd(span)
            // New positions are sums of the mapped string lengths: for "aßb" a span over 1..2 maps
            // to ["A","SS","B"] and becomes 1..3.
            val spanLength = charSequence.slice(spanStartIndex until spanEndIndex)
                .sumOf(String::length)
            val spanIndex = when (spanStartIndex) {
                0 -> 0
                else -> charSequence.slice(0 until spanStartIndex).sumOf(String::length)
            }
            spannable.setSpan(span, spanIndex, spanLength + spanIndex, source.getSpanFlags(span))
        }
        return spannable
    }
}
