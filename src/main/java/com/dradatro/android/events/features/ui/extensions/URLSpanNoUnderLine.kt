/*
 * A URLSpan that keeps the base link styling but clears the underline that the base draw state
 * sets.
 */
package com.dradatro.android.events.features.ui.extensions

import android.text.TextPaint
import android.text.style.URLSpan

class URLSpanNoUnderLine(url: String) : URLSpan(url) {

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
    }
}
