package com.lorvidex.latte.util

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.lorvidex.latte.converters.CustomHtmlConverter
import com.lorvidex.latte.converters.CustomHtmlHandler

/**
 * A set of utils for converting html content to spannable string.
 */
public object LatteHtmlUtils {
    /**
     * Transforms given html string to [Spanned] text, with all html tags applied. Requires a
     * [Context] as well as [baseFontSize], both handed to [CustomHtmlHandler].
     *
     * Before parsing, `\n` symbols are replaced with `<br>` to properly parse multiline text and
     * the replacement rules of [CustomHtmlHandler] are applied.
     */
    public fun htmlToSpanned(
        context: Context,
        baseFontSize: Int,
        html: String
    ): Spanned {
        // Newlines become <br> before the rules run, so rules can match the resulting <br> tags.
        var html = html.replace("\n", "<br>")
        CustomHtmlHandler.rules.forEach { (notAllowed, allowed) ->
            html = html.replace(notAllowed, allowed)
        }

        // <inject/> is not a tag the parser knows, so it goes to the custom tag handler ahead of
        // any content.
        return HtmlCompat.fromHtml(
            "<inject/>$html",
            HtmlCompat.FROM_HTML_MODE_LEGACY,
            null,
            CustomHtmlConverter(CustomHtmlHandler(context, baseFontSize))
        )
    }
}
