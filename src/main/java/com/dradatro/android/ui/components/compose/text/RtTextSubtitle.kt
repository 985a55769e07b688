package com.dradatro.android.ui.components.compose.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.RtFont

import java.util.Locale

/**
 * Use this component to display a subtitle text.
 *
 * Subtitles can be configured to have a maximum number of lines, an overflow behaviour, an
 * onTextLayout function for obtaining the [TextLayoutResult] when the text recompose, a color, an
 * optional Alignment and an optional Modifier.
 *
 * @param text String with the contents.
 * @param modifier Classic modifier to apply to the Text Composable.
 * @param align Optional: in case of a text with more than one lining it specifies the alignment of
 * the text. No value means keep the default.
 * @param overflow Optional: defines how visual overflow is handled. Defaults to [TextOverflow.Clip].
 * @param maxLines Optional: defines the maximum number of lines the text can show. Defaults to
 * [Int.MAX_VALUE].
 * @param onTextLayout Optional: triggered when text recomposes after a layout.
 * @param color Optional: defines the color of the text. Defaults to the theme's secondary text color.
 */
@Composable
public fun RtTextSubtitle(
    text: String,
    modifier: Modifier = Modifier,
    align: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textSecondary
) {
    // Uppercasing follows the device locale, so output differs by language; for example, Turkish
    // maps "i" to "İ". Length can change too ("ß" becomes "SS"), so onTextLayout offsets refer to
    // this string, not to text.
    val capitalizedText = text.uppercase(Locale.getDefault())
    // Only the font family comes from the style. Size, spacing and color are passed to Text
    // directly and take precedence.
    val textStyle = TextStyle(fontFamily = RtFont.bold)
    // With softWrap false, lines break only at explicit newlines. Long text stays on one line and
    // is cut per overflow, so maxLines matters only for multi-line input.
    Text(
        text = capitalizedText,
        modifier = modifier,
        style = textStyle,
        color = color,
        fontSize = 14.sp,
        letterSpacing = 0.04f.em,
        textAlign = align,
        softWrap = false,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}
