/*
 * Turns selected HTML tags into Android text spans while the parser appends text to an Editable. A
 * start tag drops a zero-width marker span at the current end and, for div, span, a and p, stores
 * its parsed inline CSS. The matching end tag calls applySpans, which swaps the marker for the
 * stored spans over everything appended since. Paragraphs and divs also get surrounding newlines,
 * and a br end tag adds one. Calls must come in document order on one Editable.
 */
package com.lorvidex.latte.converters

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.util.DisplayUtil

import org.xml.sax.Attributes

/**
 * baseFontSize is the starting size, in dip, for em font sizes and em line heights.
 */
class CustomHtmlHandler(
    private val context: Context,
    private val baseFontSize: Int
) : CustomHtmlTagHandler {

    /**
     * Pending spans for the open span tag: each start tag of this kind replaces the list, and the
     * end tag applies whatever list is current then.
     */
    private var spanStyles: List<Any> = emptyList()
    private var paragraphStyles: List<Any> = emptyList()
    /**
     * Besides the CSS spans, this holds the URLSpan built from href.
     */
    private var linkStyles: List<Any> = emptyList()
    private var divStyles: List<Any> = emptyList()

    override fun handleStartTag(tagHtml: String, editable: Editable, attributes: Attributes) {
        when (Tag.fromHtmlName(tagHtml)) {
            Tag.DIV -> {
                editable.length.let {
                    // SPAN_EXCLUSIVE_INCLUSIVE lets the empty marker stretch over text appended
                    // after it, so at the end tag its start still marks where the element began.
                    editable.setSpan(Tag.DIV, it, it, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                divStyles = parseStyles(attributes)
            }
            Tag.SPAN -> {
                editable.length.let {
                    editable.setSpan(Tag.SPAN, it, it, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                spanStyles = parseStyles(attributes)
            }
            Tag.A -> {
                editable.length.let {
                    editable.setSpan(Tag.A, it, it, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    linkStyles = parseStyles(attributes) + URLSpan(attributes.getValue("href"))
                }
            }
            Tag.U -> {
                val length = editable.length
                editable.setSpan(Tag.U, length, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            Tag.S -> {
                val length = editable.length
                editable.setSpan(Tag.S, length, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            Tag.P -> {
                // Inserts at index 0 of the whole buffer, shifting every existing span and marker
                // by one.
                if (editable.isNotEmpty() && editable.first() != '\n') {
                    editable.insert(0, "\n")
                }
                ensureTrailingNewline(editable)

                editable.length.let {
                    editable.setSpan(Tag.P, it, it, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                paragraphStyles = parseStyles(attributes)
            }
            else -> {
            }
        }
    }

    override fun handleEndTag(tagHtml: String, editable: Editable) {
        when (Tag.fromHtmlName(tagHtml)) {
            // A br is acted on only when its end tag arrives.
            Tag.BR -> editable.append("\n")
            Tag.DIV -> {
                ensureTrailingNewline(editable)
                applySpans(editable, Tag.DIV, divStyles)
            }
            Tag.SPAN -> applySpans(editable, Tag.SPAN, spanStyles)
            Tag.A -> applySpans(editable, Tag.A, linkStyles)
            Tag.P -> {
                if (editable.isNotEmpty() && editable.first() != '\n') {
                    editable.insert(0, "\n")
                }
                ensureTrailingNewline(editable)
                applySpans(editable, Tag.P, paragraphStyles)
            }
            // u and s carry no parsed styles; each closing tag gets its own new span instance.
            Tag.U -> applySpans(editable, Tag.U, listOf(UnderlineSpan()))
            Tag.S -> applySpans(editable, Tag.S, listOf(StrikethroughSpan()))
            else -> {
            }
        }
    }

    private fun ensureTrailingNewline(editable: Editable) {
        if (editable.isNotEmpty() && editable.last() != '\n') {
            editable.append("\n")
        }
    }

    /**
     * Builds one entry per kept declaration: a span, or an inert Any placeholder when the property
     * is unknown or its value doesn't parse; placeholders are attached like real spans.
     */
    private fun parseStyles(attributes: Attributes): List<Any> {
        val styleAttribute = attributes.getValue("style")

        // For example, style="color: #ff0000; font-size:2em" loses its spaces and becomes the
        // pairs (color, #ff0000) and (font-size, 2em); a declaration with no colon, or with a
        // colon inside its value, is dropped.
        val cssStyles = styleAttribute
            ?.replace(" ", "")
            ?.split(";")
            ?.filter { it.split(":").size == 2 }
            ?.map {
                it.split(":").let { el -> el[0] to el[1] }
            } ?: listOf()

        // font-size is moved last so that em line heights use the base size
        val reorderedCssStyles = cssStyles.find { it.first == "font-size" }?.let {
            cssStyles.filterNot { el -> el.first == "font-size" } + it
        } ?: cssStyles

        var fontSize = baseFontSize

        return reorderedCssStyles.map { element ->
            when (element.first) {
                "font-size" -> element.second.filter { it.isDigit() || it == '.' }.toFloatOrNull()?.let {
                    fontSize = (if (element.second.endsWith(PixelOrEm.EM.suffix, ignoreCase = true)) it * fontSize else it).toInt()
                    AbsoluteSizeSpan(fontSize, true)
                } ?: Any()
                "line-height" -> {
                    // Strips the last two characters as the unit; a pixel value must be a whole
                    // number and is scaled by density, so 20 at density 2 gives HeightSpan(40),
                    // and a value with no known unit suffix yields a placeholder.
                    val value = element.second.dropLast(2)
                    when (PixelOrEm.values().firstOrNull { element.second.endsWith(it.suffix, ignoreCase = true) }) {
                        PixelOrEm.PIXEL -> value.toIntOrNull()
                            ?.let { HeightSpan((it * context.resources.displayMetrics.density).toInt()) }
                        PixelOrEm.EM -> value.toFloatOrNull()?.let {
                            // For example, with base size 16, "1.5em" gives 24 before density scaling.
                            HeightSpan((it * fontSize * context.resources.displayMetrics.density).toInt())
                        }
                        null -> null
                    } ?: Any()
                }
                "text-decoration" -> TextDecoration.values().find {
                    element.second.equals(it.value, ignoreCase = true)
                }?.let {
                    when (it) {
                        TextDecoration.UNDERLINE -> UnderlineSpan()
                        TextDecoration.LINE_THROUGH -> StrikethroughSpan()
                    }
                } ?: Any()
                "font-family" -> CustomTypefaceSpan(LatteConfiguration.fontLoader(context, element.second))
                "color" -> ColorJsonAdapter.parseHexColor(element.second)?.let { ForegroundColorSpan(it.toInt()) }
                    ?: Any()
                "background-color" -> ColorJsonAdapter.parseHexColor(element.second)
                    ?.let { BackgroundColorSpan(it.toInt()) } ?: Any()
                else -> Any()
            }
        }
    }

    companion object {

        /**
         * Each pair is a markup sequence and its allowed form: a br right after a closing span or
         * link is placed inside it.
         */
        internal val rules = listOf(
            Rule("</span><br>", "<br></span>"),
            Rule("</a><br>", "<br></a>")
        )

        /**
         * Gets markers of the tag's runtime class, takes the last one in the returned array still
         * flagged SPAN_EXCLUSIVE_INCLUSIVE, removes it and attaches every span in actualSpans from
         * its start to the current end.
         */
        private fun applySpans(editable: Editable, tag: Tag, actualSpans: List<Any>) {
            val spanClass = tag::class.java
            val spans = editable.getSpans(
                0,
                editable.length,
                spanClass
            )

            //Need to check if only last opened open tag is not replaced and all inner tags are intact
            val lastSpan = spans.lastOrNull {
                editable.getSpanFlags(it) == Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            }

            val lastSpanStart = editable.getSpanStart(lastSpan)

            // A start of -1 means no attached marker was found, so nothing is applied.
            if (lastSpanStart == -1) {
                LatteLog.logDebug("Layout is probably not correctly drawn. Do not reuse <%s>, create a unique one for each section instead.", tag.htmlName)
                return
            }

            val spanEnd = editable.length
            editable.removeSpan(lastSpan)

            // An element that enclosed no text loses its marker but gets no spans;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the finished spans from growing over later text.
            if (lastSpanStart != spanEnd) {
                val spans = actualSpans.toTypedArray()
                spans.forEach {
                    editable.setSpan(it, lastSpanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }
}
