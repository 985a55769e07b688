package com.dradatro.android.socialinteractions.util

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * Implementation of URLSpan that doesn't have any underlining.
 */
class URLSpanNoUnderLine(url: String?) : URLSpan(url) {
    override fun updateDrawState(textPaint: TextPaint) {
        // The parent sets the link colour and an underline, so the underline is cleared afterwards
        // and the colour is kept.
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = false
    }
}
