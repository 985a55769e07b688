/*
 * Builds a styled like text from a string resource whose annotation spans, with key font and value
 * bold, mark the parts to render in bold. The resource text is split at those spans, and each
 * piece, bold or plain, is run through String.format with the full argument list and then
 * appended. Each bold piece gets a StyleSpan covering exactly its appended range, so the formatted
 * arguments inside that piece are bold too.
 */
package com.dradatro.android.socialfeed.items.post

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.annotation.StringRes

object LikeTextUtil {

    fun formatLikeText(context: Context, @StringRes stringId: Int, vararg args: Any): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        val stringResText = context.getText(stringId)
        val spannedString = SpannedString(stringResText)
        var currentPosition = 0

        val annotations = spannedString.getSpans(0, spannedString.length, Annotation::class.java)
        // Spans are handled in the order getSpans returns them. currentPosition holds the end of
        // the last bold span consumed, so the spans are expected in start order and without
        // overlap. Other annotations are ignored, and their text stays in the plain pieces.
        for (span in annotations) {
            if (span.key == "font") {
                if (span.value == "bold") {
                    val spanStart = spannedString.getSpanStart(span)
                    val spanEnd = spannedString.getSpanEnd(span)
                    if (spanStart > currentPosition) {
                        spannableStringBuilder.append(formatSpan(spannedString, currentPosition, spanStart, args))
                    }
                    val fontSpan = StyleSpan(Typeface.BOLD)
                    val position = spannableStringBuilder.length
                    spannableStringBuilder.append(
                        String.format(
                            spannedString.substring(spanStart, spanEnd),
                            *args.copyOf(),
                        ),
                    )
                    spannableStringBuilder.setSpan(fontSpan, position, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    currentPosition = spanEnd
                }
            }
        }

        // This appends the tail after the last bold span, or the whole text when there is no bold
        // span. For example, "%1$s liked this" with only "%1$s" bold gives a bold name followed by
        // a plain " liked this".
        if (currentPosition < spannedString.length) {
            spannableStringBuilder.append(formatSpan(spannedString, currentPosition, spannedString.length, args))
        }
        return spannableStringBuilder
    }

    fun formatSpan(spannedString: SpannedString, start: Int, end: Int, args: Array<out Any>) =
        String.format(spannedString.substring(start, end), *args.copyOf())
}
