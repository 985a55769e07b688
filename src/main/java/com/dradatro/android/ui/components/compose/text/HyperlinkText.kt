@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.ui.components.compose.text

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption
import com.dradatro.android.util.html.HtmlLinkProperty
import java.util.regex.Pattern

/**
 * A text that allows to highlights a part of the text as a hyperlink.
 *
 * Hyperlinks are given as HTML anchor tags (`<a href=...>text</a>`) inside [fullText].
 * @param fullText is the text displayed
 * @param modifier modifies this composable
 * @param interactionSource represents the stream of [Interaction]s for this hyperlink. You can create and pass in your own remembered instance to observe [Interaction]s and customize the appearance / behavior of this hyperlink in response.
 * @param style is the text style used for the whole text
 * @param onLinkClick is a callback that is invoked when the hyperlink is clicked
 */
@Composable
fun HyperlinkText(
    fullText: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    style: HyperlinkStyle = HyperlinkStyle.Body,
    onLinkClick: (String) -> Unit = {}
) {
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // A value of -1 means nothing is pressed. Otherwise it holds the pressed character, and the
    // link whose range contains it gets the pressed background.
    var pressIndex by remember { mutableStateOf(-1) }

    val annotatedLinkString = buildAnnotatedString {
        // The pattern is case-insensitive. The lazy text group makes each link end at its first
        // closing tag.
        val regex = "(?i)<a([^>]+)>(.+?)</a>"
        val pattern = Pattern.compile(regex)
        val pattern1 = Pattern.compile("\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))")
        val htmlLinks = mutableListOf<HtmlLinkProperty>()
        var tmpString = fullText
        val matcher = pattern.matcher(fullText)

        while (matcher.find()) {
            val group1 = matcher.group(1)
            val textToReplace = matcher.group(2)
            val urlModifiedMatcher = group1?.let { pattern1.matcher(it) }
            // An anchor without a matching href is left in the text as it is, and scanning
            // continues after it.
            if (group1 != null && urlModifiedMatcher?.find() == true) {
                val urlModified = urlModifiedMatcher.group(1)
                // For "Read <a href=x>terms</a> now", startIndex is 5 and endIndex is 10, an
                // exclusive end. The displayed text becomes "Read terms now".
                val htmlLinkProperty = HtmlLinkProperty(
                    link = urlModified,
                    startIndex = matcher.start(),
                    endIndex = matcher.start().plus(textToReplace.length),
                    linkText = textToReplace
                )
                val replaceIndex = matcher.end()
                tmpString =
                    tmpString.replaceRange(htmlLinkProperty.startIndex, replaceIndex, textToReplace)
                // Rescan from the start of the rewritten string, because replacing an anchor
                // shifts every later index. Each pass strips one anchor, so the loop ends once no
                // anchor with an href is left. Since earlier anchors are already stripped,
                // startIndex is a position in the final displayed text.
                matcher.reset(tmpString)
                htmlLinks.add(htmlLinkProperty)
            }
        }

        // The stripped text must be appended before adding styles, because the span ranges index
        // into it.
        append(tmpString)

        htmlLinks.forEach {
            // Only links whose start and end fall inside fullText's indices are styled and made
            // clickable.
            if (it.startIndex in fullText.indices && it.endIndex in fullText.indices) {
                addStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Black,
                        background = animateColorAsState(
                            targetValue = if (pressIndex in it.startIndex..it.endIndex)
                                DradatroTheme.colors.primary
                                    .copy(alpha = LocalRippleTheme.current.rippleAlpha().pressedAlpha)
                            else
                                Color.Transparent
                        ).value,
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = it.startIndex,
                    end = it.endIndex
                )

                // This "URL" annotation lets a tap look up the link at the pressed character.
                addStringAnnotation(
                    tag = "URL",
                    annotation = it.link,
                    start = it.startIndex,
                    end = it.endIndex
                )
            }
        }
    }

    // The gesture detector restarts when interactionSource changes.
    val pressGestureModifiers = Modifier
        .pointerInput(interactionSource, true) {
            detectTapGestures(
                onPress = { offset ->
                    /** @perform nothing to do until the text has been laid out */
                    val linkLayoutResult = layoutResult ?: return@detectTapGestures

                    /** @param position returns character position based on offset int the hyperlink */
                    val position = linkLayoutResult.getOffsetForPosition(offset)

                    /**
                     * @param url returns url for the offset of the hyperlink
                     * If it's null it's not a url, is just text
                     */
                    val url = annotatedLinkString
                        .getStringAnnotations(position, position)
                        .firstOrNull()
                        ?.item

                    /** @param pressIndex is used to highlight the pressed hyperlink */
                    pressIndex = position

                    /** @param press returns that user is clicking on the hyperlink, could be text or URL */
                    val press = PressInteraction.Press(offset)

                    /** @perform interaction for the interaction source when is some text */
                    if (url == null) {
                        // Only presses outside a link reach interactionSource. A pressed link
                        // shows feedback through pressIndex instead.
                        interactionSource.emit(press)
                    }
                    /** @param tryAwaitRelease returns boolean if the gesture is cancelled by the gesture detector */
                    if (tryAwaitRelease()) {
                        // onLinkClick fires only on a completed release, never on a cancelled
                        // gesture.
                        when (url) {
                            /** @perform if url is equal to null the interaction source for press will be stop */
                            null -> interactionSource.emit(PressInteraction.Release(press))
                            else -> onLinkClick(url)
                        }
                    } else {
                        /** @perform interaction source for unsuccessful press gesture */
                        interactionSource.emit(PressInteraction.Cancel(press))
                    }
                    pressIndex = -1
                }
            )
        }

    // Both styles share the same modifier and layout callback, so taps work the same way in
    // either.
    when (style) {
        HyperlinkStyle.Body -> {
            AdidasTextBody(
                text = annotatedLinkString,
                modifier = modifier.then(pressGestureModifiers),
                onTextLayout = { layoutResult = it }
            )
        }
        HyperlinkStyle.Caption -> {
            AdidasTextCaption(
                text = annotatedLinkString,
                modifier = modifier.then(pressGestureModifiers),
                onTextLayout = { layoutResult = it }
            )
        }
    }
}
