package com.lorvidex.latte.views

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.method.TransformationMethod
import android.view.View
import java.util.Locale

/**
 * A [TransformationMethod] that transforms all letters to their lower case forms.
 */
class AllLowerCaseTransformation : TransformationMethod {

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
        // Locale-dependent lower-casing may change length, so only indices present in both strings
        // are copied.
        val uppercase = (source ?: "").toString().lowercase(Locale.getDefault())
        val spannable = SpannableStringBuilder(source)
        spannable.indices.forEach { index ->
            // The lower-cased text may differ in length from the original.
            if (index in uppercase.indices) {
                // Replacing one character at a time at the same index keeps the spans of the
                // builder in place. Extra lower-cased characters are dropped; unmatched trailing
                // source characters stay unchanged.
                spannable.replace(index, index + 1, uppercase.subSequence(index, index + 1))
            }
        }
        return spannable
    }

    override fun equals(other: Any?) = other is AllLowerCaseTransformation

    override fun hashCode(): Int = AllLowerCaseTransformation::class.java.hashCode()
}
