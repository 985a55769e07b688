/*
 * Shows an HTML component as clickable Compose text. The html string is resolved against the item
 * with toText, then parsed by a TagSoup-backed SAX reader into an AnnotatedString through
 * HtmlToAnnotatedConverter. The parsed result is remembered per text. A tap looks at the first
 * string annotation at the tapped offset: a "URL" tag opens the link in another activity, and a
 * "LATTE_ACTION" tag parses its JSON into LatteActionData and triggers it through the item's
 * display context.
 */
package com.lorvidex.latte.compose.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import com.lorvidex.latte.actions.ActionParser
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.triggerAction
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.converters.HtmlToAnnotatedConverter
import com.lorvidex.latte.converters.LatteTextMeasurerImpl
import com.lorvidex.latte.converters.toAnnotatedStringOrEmpty
import com.lorvidex.latte.extensions.toText
import com.lorvidex.latte.models.LatteHtmlModel
import com.lorvidex.latte.util.dispatcher
import com.squareup.moshi.JsonDataException
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.XMLReaderFactory
import java.io.IOException
import java.io.StringReader

@Composable
internal fun renderHtml(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteHtmlModel>
) {
    val htmlCode = (item.item.component as LatteHtmlModel?)?.html
    // A missing component or null html becomes an empty string, which parses into empty text.
    val text = htmlCode
        ?.toText(item) ?: ""
    val context = LocalContext.current

    val fontFamilyResolver = LocalFontFamilyResolver.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // The measurer is only rebuilt when the font resolver, density or layout direction changes;
    // the converter uses it to measure text.
    val textMeasurer = remember(fontFamilyResolver, density, layoutDirection) {
        TextMeasurer(
            fontFamilyResolver,
            density,
            layoutDirection
        )
    }

    // The key is text alone, so a change of density or measurer by itself does not parse the html
    // again; the remembered result is reused.
    val textAnnotated = remember(text) {
        // The converter is both the SAX content handler and the holder of the output, so it has to
        // be set as contentHandler before parse runs.
        val htmlConverter = HtmlToAnnotatedConverter(
            XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser"),
            context,
            LatteTextMeasurerImpl(
                textMeasurer,
                density
            )
        )
        val annotatedResult = htmlConverter.result
        val reader = htmlConverter.xmlReader
        try {
            reader.contentHandler = htmlConverter

            // Line breaks of the original text are kept as <br> tags
            val preparedText = text.replace("\n", "<br>")
            reader.parse(InputSource(StringReader(preparedText)))
            // Text still held in spanBuilder after parsing is appended to result, so it becomes
            // part of the final string.
            annotatedResult.append(htmlConverter.spanBuilder.toAnnotatedStringOrEmpty())
            annotatedResult.toAnnotatedStringOrEmpty()
        } catch (e: SAXException) {
            LatteLog.logError("Error parsing html", e)
            AnnotatedString("")
        }
    }

    ClickableText(
        text = textAnnotated,
        modifier = modifier,
        style = LocalTextStyle.current,
    ) { offset ->
        textAnnotated.getStringAnnotations(start = offset, end = offset)
            .firstOrNull()
            ?.also { annotation ->
                when (annotation.tag) {
                    "URL" -> {
                        // The cast expects the item of a URL annotation to be a String.
                        val url = annotation.item as String
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            // Browser.EXTRA_APPLICATION_ID tags the intent with this app's
                            // package, so a browser can reuse one window for links that come from
                            // this app.
                            putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
                        }

                        // If no installed app can handle the url, the error is logged and the tap
                        // is ignored.
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            LatteLog.logError(
                                "Rich text, failed to open activity for url: $url, intent: $intent",
                                e
                            )
                        }
                    }

                    "LATTE_ACTION" -> {
                        val displayContext = item.context
                        val actionJson = annotation.item as String
                        // The id of this HTML component is passed to triggerAction together with
                        // the parsed action.
                        val id = item.item.common.id
                        // A JsonDataException or IOException is logged and treated like a null
                        // result, so no action runs.
                        val actionData = try {
                            ActionParser.moshi.adapter(LatteActionData::class.java).fromJson(actionJson)
                        } catch (e: JsonDataException) {
                            LatteLog.logError("Invalid Action %s", e, actionJson)
                            null
                        } catch (e: IOException) {
                            LatteLog.logError("Invalid Action %s", e, actionJson)
                            null
                        }
                        if (actionData != null) {
                            displayContext.triggerAction(
                                context,
                                actionData,
                                dispatcher,
                                id
                            )
                        }
                    }
                }

            }
    }
}
