package com.dradatro.android.ui.components.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.adidastokens.AdidasHero

/**
 * Any maxLines above three, including the Int.MAX_VALUE default, becomes three; values of three or
 * fewer pass through unchanged. The default color is read from the theme tokens during
 * composition.
 */
@Composable
fun RtTextHero(
    text: CharSequence,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    color: Color = DradatroTheme.colors.textPrimary
){
    val annotatedString = text.toAnnotatedString()
    // AdidasHero has no minLines; the parameter is kept for callers and not applied.
    AdidasHero(
        text = annotatedString,
        modifier= modifier,
        textAlign=textAlign,
        // Hero text shows at most three lines
        maxLines = if(maxLines > 3) 3 else maxLines,
        color = color,
        onTextLayout = onTextLayout,
    )
}
