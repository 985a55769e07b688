/*
 * Wraps the primary body style. Any CharSequence is converted on every recomposition, since
 * nothing is cached. All seven parameters reach the token composable: the text is transformed and
 * the other six pass through unchanged.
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
 * Main body typography.
 *
 * Turns [text] into an annotated string and calls [AdidasTextBody] underneath.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun RtTextBody1(
    text: CharSequence,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textPrimary
) {
    // Defaults pass straight through. A null textAlign leaves alignment to AdidasTextBody, and a
    // maxLines of Int.MAX_VALUE sets no practical cap. By default the text takes at least one line
    // and grows without limit.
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
