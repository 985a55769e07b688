/*
 * Shows a single line of text with an optional leading icon, shrinking the font one sp at a time
 * until the line fits or reaches the minimum size. Each font change recomposes the Text, whose
 * layout callback either shrinks again or settles. The callback then reveals the text, works out
 * the icon's top padding from that layout, and turns the icon on. Until it settles, the text is
 * laid out but not painted, so the intermediate sizes never appear on screen.
 */
package com.dradatro.android.creatorsclub.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtFont
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import kotlin.math.max

@Composable
fun AutoResizeTextWithLeadingIcon(
    text: String,
    modifier: Modifier = Modifier,
    textSize: TextUnit = 16.sp,
    minTextSize: TextUnit = 10.sp,
    color: Color = DradatroTheme.colors.textColors.primary,
    icon: Int? = null,
    iconSize: Dp = AdiSize.icon,
) {
    // Seeded once from textSize and lowered only by the layout callback; each change triggers a
    // new layout pass.
    var currentTextSize by remember {
        mutableStateOf(textSize)
    }

    // States that determine if the text has been laid out so we can draw it
    // or if the icon should be displayed
    // If false, the composable isn't drawn while the text is still being resized
    var shouldDraw by remember {
        mutableStateOf(false)
    }

    var showIcon by remember { mutableStateOf(false) }
    // Holds the icon's top padding, which is recomputed from the settled text layout before
    // showIcon becomes true.
    var iconStartSpacing by remember {
        mutableStateOf(AdiSpacing.xs)
    }

    // Runs after every text layout; shrinking happens only before the first draw, so once
    // shouldDraw is true an overflow no longer changes the size.
    val onTextLayout: (TextLayoutResult) -> Unit = onTextLayout@{ result ->
        if (result.hasVisualOverflow && !shouldDraw) {
            // At the minimum size the shrinking stops and the text is drawn even though the overflow
            // still holds, so maxLines = 1 governs what shows.
            if (currentTextSize > minTextSize) {
                // Text overflows, reduce the font size by one step, but not below the minimum
                val reducedTextSize = currentTextSize.value - 1
                // Snaps to the minimum rather than going past it, e.g. 10.5sp with a 10sp minimum
                // gives 9.5, which becomes 10sp.
                currentTextSize =
                    if (reducedTextSize <= minTextSize.value) minTextSize else reducedTextSize.sp
                return@onTextLayout
            }
        }
        shouldDraw = true

        val firstLineStart = result.getLineTop(0)
        val totalLeftPad =
            result.layoutInput.density.run { result.layoutInput.style.fontSize.toPx() }
        val height = result.size.height
        val startBaseline = result.firstBaseline
        val bottomSpace = height - startBaseline

        // This equals firstBaseline minus the line top plus the font size in pixels. For example,
        // a top of 0, baseline 15, height 19 and 16px font give 19 - (0 - 16) - 4 = 31.
        val spaceAboveFirstLine = height - (firstLineStart - totalLeftPad) - bottomSpace
        val spaceAboveFirstLineDp = result.layoutInput.density.run { spaceAboveFirstLine.toDp() }
        // A negative value means the icon is shorter than that space; a 24dp icon against 31dp
        // gives -7.
        val iconOverhangDp = iconSize.value - spaceAboveFirstLineDp.value

        val middleOfLine = result.layoutInput.density.run { bottomSpace.toDp() }.value
        val halfIconHeightMargin = iconOverhangDp / 2

        // The spacing never goes below the default spacing
        val potentialIconStartSpacing =
            max(AdiSpacing.xs.value, middleOfLine - halfIconHeightMargin)

        iconStartSpacing = potentialIconStartSpacing.dp

        showIcon = true
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is composed only after the text has settled, even when an icon resource is
        // given.
        if (icon != null && showIcon) {
            RtImage(
                imageContent = RtImageContent.Resource(icon),
                modifier = Modifier
                    .padding(top = iconStartSpacing, end = AdiSpacing.m)
                    .size(iconSize)
            )
        }
        Text(
            text = text,

            modifier = Modifier.drawWithContent {
                // Skipping drawContent keeps the text invisible while it still takes up its
                // measured space.
                if (shouldDraw) {
                    drawContent()
                }
            },

            color = color,

            fontSize = currentTextSize,

            textAlign = TextAlign.Center,

            maxLines = 1,

            onTextLayout = onTextLayout,

            style = TextStyle(fontFamily = RtFont.adineueProCondExpBold)
        )
    }
}
