/*
 * Builds a new SpannableString in which every match of a regex gets one span: either a text
 * appearance from a style resource or a relative size. Each call compiles the pattern again, and
 * the input text is left unchanged.
 */
package com.dradatro.android.formatter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan

object TextValueFormatter {

    @JvmStatic
    fun applyStyleToLetters(styleResource: Int, context: Context, text: String, applyRegex: String): SpannableString {
        val spandableString = SpannableString(text)
        // Match ranges are inclusive, so end + 1 gives setSpan its exclusive end; a pattern that
        // matches nothing returns the text unstyled.
        Regex(applyRegex).findAll(text).map { it.range }.forEach {
            spandableString.setSpan(
                    TextAppearanceSpan(context, styleResource),
                    it.start, it.endInclusive + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spandableString
    }

    @JvmStatic
    fun shrinkLetters(text: String, proportion: Float, applyRegex: String): SpannableString {
        val spannableString = SpannableString(text)
        // A proportion of 0.5 draws the matched characters at half the surrounding size.
        Regex(applyRegex).findAll(text).map { it.range }.forEach {
            spannableString.setSpan(
                    RelativeSizeSpan(proportion),
                    it.start, it.endInclusive + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }
}
