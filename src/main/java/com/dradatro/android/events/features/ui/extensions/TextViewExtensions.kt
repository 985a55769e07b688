/*
 * Renders possibly null HTML into a TextView, turning list items into prefixed lines and
 * rebuilding every link span as a URLSpanNoUnderLine, so links stay tappable but are drawn without
 * underlines.
 */
package com.dradatro.android.events.features.ui.extensions

import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

const val HTML_LIST_IDENTIFIER = "<li>"
const val HTML_LIST_END_TAG = "</li>"
const val BULLET_POINT = "&#149; "
const val HTML_BREAK = "<br>"

@Suppress("DEPRECATION")
fun TextView.setHtmlText(description: String?) {
    if (description != null) {
        // List markup is rewritten before parsing: each opening item tag becomes BULLET_POINT and
        // each closing tag a line break.
        val descriptionHtml = description
                .replace(HTML_LIST_IDENTIFIER, BULLET_POINT)
                .replace(HTML_LIST_END_TAG, HTML_BREAK)
        text = Html.fromHtml(descriptionHtml)
        // The parsed text is copied into a SpannableString so that its spans can be swapped; each
        // link keeps its start and end.
        val strBuilder = SpannableString(text)
        val urls = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)

        for (url in urls) {
            val noUnderLinePill = URLSpanNoUnderLine(url.url)
            val start = strBuilder.getSpanStart(url)
            val end = strBuilder.getSpanEnd(url)
            strBuilder.removeSpan(url)
            strBuilder.setSpan(noUnderLinePill, start, end, 0)
        }
        text = strBuilder
        // LinkMovementMethod is what makes the link spans respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
    } else {
        // A null description clears the text.
        text = description
    }
}
