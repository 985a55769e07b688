/*
 * Builds a Compose AnnotatedString from the SAX events of an HTML-like document. startElement
 * pushes styles and string annotations onto spanBuilder and records the index to pop in
 * styleIndexes, endElement pops back to it, and characters appends the text in between. Before a
 * p, div, ul or ol starts, commitText moves spanBuilder's contents into result and starts a fresh
 * builder, so each block keeps its own paragraph style. blockStyles remembers the open p/div
 * styles so restoreBlockStyle can re-push the outer one after a nested block or list ends.
 * currentList and outerLists track list nesting and numbering, and li uses the text measurer to
 * indent wrapped lines past the item prefix.
 */
package com.lorvidex.latte.converters

import android.content.Context
import android.text.TextUtils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.json.ColorJsonAdapter

import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

@Suppress(
    "TooManyFunctions", "LongMethod", "ComplexMethod",
)
internal class HtmlToAnnotatedConverter(
    internal val xmlReader: XMLReader,
    private val context: Context,
    textMeasurer: LatteTextMeasurerImpl,
) : ContentHandler {

    private val textMeasurer: LatteTextMeasurer = textMeasurer

    /**
     * List whose items are being emitted; it is null outside any ul/ol, and li then returns before
     * pushing anything.
     */
    private var currentList: ListTag? = null

    /**
     * Stack of enclosing lists, saved when a ul/ol opens and restored when it closes; its entries
     * can be null for a list opened at top level.
     */
    private val outerLists = mutableListOf<ListTag?>()

    /**
     * Builder for the current block; it is replaced on every commit, so indexes in styleIndexes
     * are only meaningful for the builder that returned them.
     */
    internal var spanBuilder: AnnotatedString.Builder = AnnotatedString.Builder()

    internal val result = AnnotatedString.Builder()

    /**
     * Open p/div styles, innermost last.
     */
    private val blockStyles = mutableListOf<BlockElementStyle>()
    /**
     * One push index per open tag; spanBuilder.pop(index) ends that entry and everything pushed
     * after it, which is how a single recorded index closes both the paragraph and span styles.
     */
    private val styleIndexes = mutableListOf<Int>()

    /**
     * Turns style keys into a SpanStyle: missing color and background stay Unspecified, a missing
     * font-size defaults to 12.sp, and font-family, possibly null, goes to the configured font
     * loader.
     */
    private fun Map<String, String>.buildSpanStyle(): SpanStyle {
        return SpanStyle(
            color = parseColor(),
            background = this["background-color"]
                ?.let { ColorJsonAdapter.parseHexColor(it) }
                ?.let { Color(it) }
                ?: Color.Unspecified,
            fontFamily = this["font-family"].let { FontFamily(LatteConfiguration.fontLoader.invoke(context, it)) },
            fontSize = this["font-size"]?.let { parseTextUnit(it) } ?: 12.sp,
            textDecoration = when (this["text-decoration"]) {
                "line-through" -> TextDecoration.LineThrough
                "underline" -> TextDecoration.Underline
                else -> null
            },
        )
    }

    private fun Attributes.parseStyleAttribute(): Map<String, String> {
        // All spaces are removed before splitting, so "font-family: Open Sans; color:#FF0000"
        // gives OpenSans and #FF0000. Parts without exactly one colon are dropped, a repeated key
        // keeps its last value, and a missing attribute gives an empty map.
        return getValue("style")?.let { style ->
            style.replace(" ", "").split(";").filter {
                val cs = it.split(":")
                cs.size == 2
            }.associate {
                val cs = it.split(":")
                cs[0] to cs[1]
            }
        } ?: emptyMap()
    }

    /**
     * Commits the current text, then re-pushes the innermost block's styles on the fresh builder,
     * so text after a closed inner block or list still carries the outer block's look.
     */
    private fun restoreBlockStyle() {
        commitText()
        val style = blockStyles.lastOrNull()
        if (style != null) {
            val paragraphIndex = spanBuilder.pushStyle(style.paragraphStyle)
            spanBuilder.pushStyle(style.spanStyle)
            styleIndexes.add(paragraphIndex)
        }
    }

    override fun endDocument() {
        // no-op
    }

    @Suppress("SpreadOperator")
    override fun endElement(uri: String, localName: String, qName: String) {
        when (Tag.fromHtmlName(localName)) {
            Tag.B, Tag.SPAN, Tag.U, Tag.S, Tag.DEL, Tag.A, Tag.LATTE_ACTION,
            Tag.LI,
            -> styleIndexes.removeLastOrNull()?.let { spanBuilder.pop(it) }

            Tag.P, Tag.DIV -> {
                styleIndexes.removeLastOrNull()?.let { spanBuilder.pop(it) }
                // removeLast throws on an empty stack, so a closing p/div needs a matching start.
                blockStyles.removeLast()
                if (blockStyles.isNotEmpty()) {
                    restoreBlockStyle()
                }
            }

            // Restores the enclosing list, or null at top level, and commits the list's text even
            // when no outer block style exists.
            Tag.UL, Tag.OL -> {
                currentList = outerLists.removeLastOrNull()
                restoreBlockStyle()
            }

            Tag.BR -> {
                // The newline is added on the closing side, so a self-closing br, which SAX
                // reports as a start and an end, adds exactly one.
                spanBuilder.append("\n")
            }

            else -> { /* no-op */
            }
        }
    }

    override fun endPrefixMapping(prefix: String?) {
        // no-op
    }

    override fun ignorableWhitespace(ch: CharArray?, start: Int, length: Int) {
        // no-op
    }

    override fun processingInstruction(target: String?, data: String?) {
        // no-op
    }

    override fun setDocumentLocator(locator: Locator?) {
        // no-op
    }

    override fun skippedEntity(name: String?) {
        // no-op
    }

    override fun startDocument() {
        // no-op
    }

    @Suppress("MagicNumber", "SpreadOperator", "MaxLineLength")
    override fun startElement(uri: String, localName: String, qName: String, atts: Attributes) {
        val className = localName
        when (Tag.fromHtmlName(className)) {
            Tag.B -> styleIndexes.add(spanBuilder.pushStyle(SpanStyle(fontWeight = FontWeight.Bold)))

            Tag.SPAN -> {
                val styleAttributes = atts.parseStyleAttribute()
                // Unlike buildSpanStyle's 12.sp default, a span without font-size leaves the size
                // Unspecified, so it keeps the surrounding size.
                val spanStyle = styleAttributes.buildSpanStyle().let {
                    if (styleAttributes["font-size"] == null) it.copy(fontSize = TextUnit.Unspecified) else it
                }
                styleIndexes.add(spanBuilder.pushStyle(spanStyle))
            }

            Tag.U -> styleIndexes.add(
                spanBuilder.pushStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    ),
                ),
            )

            Tag.S, Tag.DEL -> styleIndexes.add(
                spanBuilder.pushStyle(
                    SpanStyle(
                        textDecoration = TextDecoration.LineThrough,
                    ),
                ),
            )

            Tag.A -> {
                val url = atts.getValue("href")
                val styleAttributes = atts.parseStyleAttribute()
                // With an href, the URL annotation index is recorded, so popping it also ends the
                // style pushed after it; without one, the style index is recorded instead. Color
                // defaults to blue unless one is given, and the underline is fixed.
                val index = url?.let { spanBuilder.pushStringAnnotation("URL", it) }
                val color = styleAttributes.parseColor()

                val styleIndex = spanBuilder.pushStyle(
                    styleAttributes.buildSpanStyle().copy(
                        color = if (color != Color.Unspecified) color else Color.Blue,
                        textDecoration = TextDecoration.Underline,
                    ),
                )
                styleIndexes.add(index ?: styleIndex)
            }

            Tag.LATTE_ACTION -> {
                val action = atts.getValue("action")

                val styleAttributes = atts.parseStyleAttribute()
                // Works like a link, but the LATTE_ACTION annotation is always pushed, and its
                // index closes the annotation and the style together.
                val index = spanBuilder.pushStringAnnotation("LATTE_ACTION", action)
                val color = styleAttributes.parseColor()

                spanBuilder.pushStyle(
                    styleAttributes.buildSpanStyle().copy(
                        color = if (color != Color.Unspecified) color else Color.Blue,
                        textDecoration = TextDecoration.Underline,
                    ),
                )
                styleIndexes.add(index)
            }

            Tag.LI -> {
                val styleAttributes = atts.parseStyleAttribute()
                val list = currentList ?: return
                val structureStyle = blockStyles.lastOrNull()
                // merge lets every attribute set in the enclosing block's span style override the
                // item's own value.
                val spanStyle = styleAttributes.buildSpanStyle().merge(structureStyle?.spanStyle)
                // Style used only to measure the prefix width.
                val textStyle = TextStyle(
                    color = spanStyle.color,
                    fontSize = spanStyle.fontSize,
                    fontFamily = spanStyle.fontFamily,
                    background = spanStyle.background,
                    textDecoration = spanStyle.textDecoration,
                )
                val prefix = list.prefix()
                val prefixSize = textMeasurer.measureWidth(
                    text = prefix,
                    style = textStyle,
                )
                // Single-digit numbers get extra room so they line up with two-digit ones
                val additionalIndentation = if (list is ListTag.OrderedList && list.number < 10) {
                    val oversizedPrefix = "99.\t"
                    val oversizedPrefixSize = textMeasurer.measureWidth(
                        text = oversizedPrefix,
                        style = textStyle,
                    )
                    // For example, if the prefix measures 1.2 and "99.\t" measures 1.8, items 1 to
                    // 9 are shifted right by 0.6, so they line up with items 10 and above.
                    oversizedPrefixSize - prefixSize
                } else {
                    0f
                }
                val prefixContent = list.prefix()
                // The first line begins at the extra padding, where the prefix is drawn; wrapped
                // lines begin at padding plus prefix width, under the item text. The measured
                // widths are used directly as em.
                val indent = TextIndent(
                    firstLine = additionalIndentation.em,
                    restLine = (prefixSize + additionalIndentation).em,
                )
                // Numbering advances only after this item's prefix was built, so the first item of
                // an ol uses 1.
                when (list) {
                    is ListTag.OrderedList -> currentList = ListTag.OrderedList(list.number + 1)
                    is ListTag.UnOrderedList -> Unit
                }

                val textAlign = parseTextAlign(styleAttributes)
                // The enclosing block's paragraph style overrides any value it specifies,
                // including its text alignment.
                val blockStyle = ParagraphStyle(
                    textAlign = textAlign,
                    textIndent = indent,
                ).merge(structureStyle?.paragraphStyle)
                val paragraphIndex = spanBuilder.pushStyle(blockStyle)
                spanBuilder.pushStyle(spanStyle)
                spanBuilder.append(prefixContent)
                // The prefix is appended inside both styles, and only the paragraph index is
                // recorded, so the li end tag pops both.
                styleIndexes.add(paragraphIndex)
            }

            Tag.UL -> {
                // Committing first puts the list into a new builder, so earlier text doesn't share
                // its paragraph styles.
                commitText()
                outerLists.add(currentList)
                currentList = ListTag.UnOrderedList
            }

            Tag.OL -> {
                commitText()
                outerLists.add(currentList)
                currentList = ListTag.OrderedList(1)
            }

            Tag.P, Tag.DIV -> {
                val styleAttributes = atts.parseStyleAttribute()
                // Committing first limits this ParagraphStyle to the block's own content.
                commitText()
                val paragraphStyle = ParagraphStyle(
                    textAlign = parseTextAlign(styleAttributes),
                    lineHeight = styleAttributes["line-height"]?.let { parseTextUnit(it) } ?: TextUnit.Unspecified,
                )
                val spanStyle = styleAttributes.buildSpanStyle()
                blockStyles.add(BlockElementStyle(paragraphStyle, spanStyle))
                val paragraphIndex = spanBuilder.pushStyle(paragraphStyle)
                spanBuilder.pushStyle(spanStyle)
                styleIndexes.add(paragraphIndex)
            }

            else -> { /* no-op */
            }
        }
    }

    override fun startPrefixMapping(prefix: String?, uri: String?) {
        // no-op
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        // Copies start until start plus length from the parser's buffer; a text run may arrive
        // over several calls, each appended in order.
        val char = ch.drop(start).take(length).joinToString(separator = "")
        spanBuilder.append(char)
    }

    private fun commitText() {
        // A block the builder can't convert is logged and replaced by empty text rather than
        // aborting the document.
        val annotatedString = spanBuilder.toAnnotatedStringOrEmpty()
        result.append(annotatedString)
        spanBuilder = AnnotatedString.Builder()
        // The new builder has no open entries, so old indexes must go or later end tags would pop
        // the wrong entries.
        styleIndexes.clear()
    }

    companion object {
        @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
        private fun parseTextAlign(style: Map<String, String>): TextAlign {
            // Matches case-insensitively against TextAlign's toString names, so "center" or
            // "CENTER" gives Center; a missing or unknown value falls back to Start.
            return style["text-align"]?.let {
                listOf(
                    TextAlign.Left,
                    TextAlign.Right,
                    TextAlign.Center,
                    TextAlign.Justify,
                    TextAlign.Start,
                    TextAlign.End,
                ).firstOrNull { align ->
                    align.toString().lowercase() == it.lowercase()
                } ?: TextAlign.Start
            } ?: TextAlign.Start
        }

        @Suppress("CyclomaticComplexMethod", "LongParameterList")
        private fun Map<String, String>.parseColor(): Color {
            // A missing color, or one that parseHexColor returns null for, gives Unspecified.
            return this["color"]
                ?.let { ColorJsonAdapter.parseHexColor(it) }
                ?.let { Color(it) }
                ?: Color.Unspecified
        }

        @Suppress("ReturnCount", "MagicNumber")
        private fun parseTextUnit(input: String): TextUnit {
            // "14px" is not all digits, so its last two characters are cut and 14 is parsed; "14"
            // is all digits and parses whole. An empty string counts as all digits, fails to parse
            // and returns Unspecified. The unit comes from whichever PixelOrEm suffix the input
            // ends with, and no match falls back to sp.
            val numberOnly = if (TextUtils.isDigitsOnly(input).not()) input else null
            val value = numberOnly?.substring(0, numberOnly.length - 2)
                ?.toFloatOrNull() ?: input.toFloatOrNull() ?: return TextUnit.Unspecified
            val type = PixelOrEm.values()
                .firstOrNull { input.endsWith(it.suffix, ignoreCase = true) }
            return when (type) {
                PixelOrEm.PIXEL -> value.sp
                PixelOrEm.EM -> value.em
                null -> value.sp
            }
        }
    }
}
