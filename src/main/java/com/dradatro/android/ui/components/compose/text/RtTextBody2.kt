/*
 * Wraps the secondary body style. It differs from RtTextBody1 only in calling the bold body token.
 * Its parameters, defaults and per-recomposition conversion are otherwise identical, so a
 * signature change in one is not carried into the other.
 */
package com.dradatro.android.ui.components.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold

/**
 * Secondary body typography.
 *
 * Turns [text] into an annotated string and calls [AdidasTextBodyBold] underneath.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun RtTextBody2(
    text: CharSequence,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textPrimary
) {
    // The onTextLayout default is an empty lambda, so callers that do not need layout results can
    // omit it. Any callback supplied is handed to AdidasTextBodyBold unchanged.
    AdidasTextBodyBold(
        text = text.toAnnotatedString(),
        modifier = modifier,
        textAlign = textAlign,
        minLines = minLines,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        color = color
    )
}
