/*
 * Styles three custom HTML tags, titlesmall, hero and title, for Html.fromHtml by giving the text
 * between each opening and closing tag a TextAppearanceSpan with its own style. An opening tag
 * leaves a zero-width marker span at the end of output, of a class specific to that tag. The
 * closing tag calls replaceLastSpan, which swaps the newest marker of that class for the style
 * span over the text written since. These markers are the only state kept between the two calls.
 */
package com.dradatro.android.marketingconsent

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import com.dradatro.android.results.lite.R
import org.xml.sax.XMLReader

internal class AdiTagHandler(val context: Context) : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Tag names match ignoring case; any other tag falls through and changes nothing.
        when (tag.lowercase()) {
            "titlesmall" -> {
                if (opening) {
                    // A zero-length MARK_MARK span stays put as text is appended after it, so its
                    // start records where the tag opened.
                    output.setSpan(
                        TitleSmallTag(),
                        output.length,
                        output.length,
                        Spanned.SPAN_MARK_MARK
                    )

                    // The newline comes after the marker, so it falls inside the styled range:
                    // with output "ab" the marker sits at 2, the newline and "Hi" bring the length
                    // to 5, and closing styles 2 to 5.
                    if (output.isNotEmpty()) {
                        output.append("\n")
                    }
                } else {
                    output.replaceLastSpan(
                        TitleSmallTag::class.java,
                        TextAppearanceSpan(context, R.style.Adidas_Text_Title_Small)
                    )
                    // Added after the span is set, so the blank line stays unstyled.
                    output.append("\n\n")
                }
            }
            "hero" -> {
                if (opening) {
                    output.setSpan(
                        HeroTag(),
                        output.length,
                        output.length,
                        Spanned.SPAN_MARK_MARK
                    )

                    if (output.isNotEmpty()) {
                        output.append("\n")
                    }
                } else {
                    output.replaceLastSpan(
                        HeroTag::class.java,
                        TextAppearanceSpan(context, R.style.Adidas_Text_Hero)
                    )
                    output.append("\n\n")
                }
            }
            "title" -> {
                if (opening) {
                    output.setSpan(
                        TitleTag(),
                        output.length,
                        output.length,
                        Spanned.SPAN_MARK_MARK
                    )

                    if (output.isNotEmpty()) {
                        output.append("\n")
                    }
                } else {
                    output.replaceLastSpan(
                        TitleTag::class.java,
                        TextAppearanceSpan(context, R.style.Adidas_Text_Title)
                    )
                    output.append("\n\n")
                }
            }
        }
    }

    companion object {
        // Replaces the last marker span of the given kind with the new spans, covering the text since the marker.
        fun Editable.replaceLastSpan(kind: Class<*>, vararg newSpans: Any) {
            val spans = getSpans(0, length, kind)
            // With no marker of this kind, as for a closing tag without an opening one, nothing
            // changes.
            val startEndTag = spans.lastOrNull() ?: return
            val start = getSpanStart(startEndTag)
            removeSpan(startEndTag)
            val end = length
            // An empty range gets no new span, but the marker has already been removed.
            if (start != end) {
                newSpans.forEach { newSpan ->
                    setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    class TitleTag
    class HeroTag
    class TitleSmallTag
}
