package com.dradatro.android.results.features.nutritionguide

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.URLSpan
import com.dradatro.android.results.features.nutritionguide.markdownparser.MarkdownParser
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.ImageItem
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.LinkItem
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.QuoteItem
import com.dradatro.android.results.features.nutritionguide.markdownparser.content.TextItem
import com.dradatro.android.results.features.nutritionguide.markdownparser.span.CustomBulletSpan
import com.dradatro.android.results.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarkdownParserTest {

    private fun parse(markdown: String): List<Any> =
        MarkdownParser(RuntimeEnvironment.getApplication(), markdown.byteInputStream()).parse()

    @Test
    fun articleBecomesHeadingsTextQuoteImageAndLinkInOrder() {
        val items = parse(
            """
            # Week 1
            ## Breakfast
            Eat **more** greens

            - oats
            > "Start small"
            ![Oats](oats.png)
            [![Tip](tip.png)](recipe/1)
            """.trimIndent()
        )

        assertEquals(
            listOf(TextItem::class, TextItem::class, TextItem::class, QuoteItem::class, ImageItem::class, LinkItem::class),
            items.map { it::class }
        )
        val title = items[0] as TextItem
        assertEquals("Week 1" to R.style.Nutrition_Title, title.text.toString() to title.level)
        assertEquals(R.style.Nutrition_Header1, (items[1] as TextItem).level)

        // The blank line between two text lines becomes an empty line; the bullet line keeps its
        // text without the dash and carries the bullet span.
        val body = (items[2] as TextItem).text
        assertEquals("Eat more greens\n\noats", body.toString())
        val bold = body.getSpans(0, body.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("more", body.subSequence(body.getSpanStart(bold), body.getSpanEnd(bold)).toString())
        val bullet = body.getSpans(0, body.length, CustomBulletSpan::class.java).single()
        assertEquals("oats", body.subSequence(body.getSpanStart(bullet), body.getSpanEnd(bullet)).toString())

        assertEquals("Start small", (items[3] as QuoteItem).text.toString())
        // The detail screen loads the picture from altText and titles it with url.
        assertEquals("oats.png" to "Oats", (items[4] as ImageItem).altText to (items[4] as ImageItem).url)
        val link = items[5] as LinkItem
        assertEquals("recipe/1" to "tip.png", link.url to link.image.altText)
    }

    @Test
    fun inlineLinkSplitsTheLineAroundTheLinkedName() {
        val text = (parse("see [our site](https://example.org/n) now").single() as TextItem).text

        assertEquals("see our site now", text.toString())
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals("https://example.org/n", link.url)
        assertEquals("our site", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        assertTrue(text.getSpans(0, text.length, StyleSpan::class.java).isEmpty())

        // Parentheses before the link stay text; the link's url is the one after its name.
        val later = (parse("Mix (optional) see [site](x.html)").single() as TextItem).text
        assertEquals("Mix (optional) see site", later.toString())
        assertEquals("x.html", later.getSpans(0, later.length, URLSpan::class.java).single().url)
    }

    @Test
    fun severalBoldRunsAndBracketsWithoutALinkStayText() {
        val text = (parse("Take **2** cups of **oats**\nsee note [1] here").single() as TextItem).text

        assertEquals("Take 2 cups of oats\nsee note [1] here", text.toString())
        assertTrue(text.getSpans(0, text.length, URLSpan::class.java).isEmpty())
    }
}
