/*
 * Wraps the subline style but renders through the same AdidasTextBody call, with the same
 * defaults, as RtTextBody1. Both therefore produce the same output for the same arguments. Giving
 * sublines their own look means changing the token called below.
 */
package com.dradatro.android.ui.components.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody

/**
 * Subline typography.
 *
 * Turns [text] into an annotated string and calls [AdidasTextBody] underneath.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun RtTextSubline(
    text: CharSequence,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textPrimary
) {
    // The modifier is passed on as given, so size, padding and click handling come only from the
    // caller. Nothing is added by this wrapper.
    AdidasTextBody(
        text = text.toAnnotatedString(),
        modifier = modifier,
        textAlign = textAlign,
        minLines = minLines,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        color = color
    )
}
