package com.dradatro.android.ui.components.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextCaption

/**
 * Captions typography.
 *
 * Turns [text] into an annotated string and calls [AdidasTextCaption] underneath.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun RtTextCaption(
    text: CharSequence,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textPrimary
) {
    // The color default is read from DradatroTheme at composition, so captions follow theme
    // changes unless the caller passes a color. The line limits reach AdidasTextCaption unchecked,
    // so minLines above maxLines is not handled here.
    AdidasTextCaption(
        text = text.toAnnotatedString(),
        modifier = modifier,
        textAlign = textAlign,
        minLines = minLines,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        color = color
    )
}
