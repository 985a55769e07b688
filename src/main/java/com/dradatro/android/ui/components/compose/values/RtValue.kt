/*
 * Renders a captioned value whose font shrinks until it fits the available width, with unit
 * substrings drawn smaller. RtValue puts an optional icon box beside a ValueSection. ValueSection
 * shows ComparisonValues when the second value is non-blank and SingleValue otherwise, then adds a
 * caption. Both paths end in AutoSizeText, which measures the text with ParagraphIntrinsics and
 * steps its size down. ComparisonValues keeps one remembered font size for its two texts, so a
 * shrink reported by either one becomes the starting size for both on the next composition.
 */
package com.dradatro.android.ui.components.compose.values

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontLoader
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtFont
import com.dradatro.android.ui.components.compose.text.RtTextCaption
import com.dradatro.android.ui.components.compose.values.RtValue.Size
import com.dradatro.android.ui.components.values.ValueUnitRegex

@Composable
fun AutoSizeText(
    text: String,
    fontSize: TextUnit = TextUnit.Unspecified,
    onSizeChange: (TextUnit) -> Unit = {},
    color: Color = DradatroTheme.colors.text.primary,
) {
    BoxWithConstraints {
        // Every composition starts again from the fontSize passed in. The lambda below reads this
        // var, so each loop pass measures the text, with its unit spans, at the current trial
        // size.
        var newFontSize = fontSize

        val calculateIntrinsics = @Composable {
            ParagraphIntrinsics(
                text = text,
                style = TextStyle(
                    fontFamily = RtFont.PROXIMA_NOVA_BOLD,
                    color = color,
                    fontSize = newFontSize
                ),
                spanStyles = buildUnitSpans(newFontSize, text).spanStyles.orEmpty(),
                density = LocalDensity.current,
                resourceLoader = LocalFontLoader.current
            )
        }

        val density = LocalDensity.current
        // Shrink the text by 1sp at a time until it fits the available width, never going below 12sp
        while (calculateIntrinsics().maxIntrinsicWidth > with(density) { maxWidth.toPx() }) {
            newFontSize = newFontSize.value.minus(1).sp
            // For example, text that is too wide at 21sp is measured at 20, 19 and so on. At 12sp
            // the loop stops even if the text is still too wide, and the Text below then clips it
            // on a single line.
            if (newFontSize.value <= 12.0f) {
                newFontSize = 12.0f.sp
                break
            }
        }

        // The size is reported only when it shrank, so a caller that stores the reported value
        // never sees its size grow back here.
        if (newFontSize < fontSize) {
            onSizeChange(newFontSize)
        }

        Text(
            text = buildUnitSpans(newFontSize, text),
            style = TextStyle(
                fontFamily = RtFont.PROXIMA_NOVA_BOLD,
                color = color,
                fontSize = newFontSize
            ),
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
fun ComparisonValues(
    valueOne: String,
    valueTwo: String,
    size: Size
) {
    // The keys are valueOne and size only. A new valueTwo keeps any shrunk size, while a new
    // valueOne or size resets it to the preset (38, 28 or 21sp).
    var fontSize by remember(valueOne, size) {
        mutableStateOf(
            when (size) {
                Size.Large -> 38.sp
                Size.Medium -> 28.sp
                Size.Small -> 21.sp
            }
        )
    }

    // Both texts read and write the same state. If valueOne fits only at 30sp from Large, valueTwo
    // is measured from 30sp as well, and a further shrink by valueTwo also lowers valueOne.
    AutoSizeText(
        text = valueOne,
        fontSize = fontSize,
        onSizeChange = {
            fontSize = it
        },
        color = DradatroTheme.colors.black
    )

    AutoSizeText(
        text = valueTwo,
        fontSize = fontSize,
        onSizeChange = {
            fontSize = it
        },
        color = AdiColor.Teal
    )
}

@Composable
fun RtValue(label: String,
            valueText: String,
            modifier: Modifier = Modifier,
            unit: String = "",
            size: Size = Size.Small,
            iconStart: Painter? = null,
            iconEnd: Painter? = null) {
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = modifier) {
        // The icon box and spacer appear only with iconStart. iconEnd is drawn over it at the same
        // size inside that box, so iconEnd shows nothing when iconStart is null.
        iconStart?.let {
            Box(modifier = Modifier
                    .size(AdiSize.MajorIcon)) {
                Image(it, contentDescription = null, modifier = Modifier.fillMaxSize())
                iconEnd?.let { it ->
                    Image(it,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
            Spacer(Modifier.width(AdiSpacing.Small))
        }
        ValueSection(caption = label, value = valueText, secondValue = unit, size = size)
    }
}

@Composable
fun SingleValue(
    value: String,
    size: Size
) {
    AutoSizeText(
        text = value,
        fontSize = when (size) {
            Size.Large -> 38.sp
            Size.Medium -> 28.sp
            Size.Small -> 21.sp
        }
    )
}

@Composable
fun ValueSection(
    caption: String,
    value: String,
    secondValue: String,
    size: Size
) {
    Column(
        modifier = Modifier
    ) {
        when {
            // ComparisonValues has no layout of its own, so its two texts stack vertically in this
            // Column above the caption. Here the unit is shown as the second, teal line.
            secondValue.isBlank().not() -> ComparisonValues(value, secondValue, size)
            else -> SingleValue(value.orEmpty(), size)
        }

        if (caption.isBlank().not())
            RtTextCaption(
                text = caption,
                maxLines = 1,
                color = DradatroTheme.colors.text.secondary
            )
    }
}

fun buildUnitSpans(size: TextUnit, text: String): AnnotatedString {
    val unitRanges = ValueUnitRegex.getUnitRanges(text)
    val spanStyle = SpanStyle(
        fontSize = when {
            // The unit size follows the main size: 38sp gives 21sp, 28sp gives 16sp (28 is not
            // above 28), and 21sp or any shrunk size of 21 or less gives 12sp.
            size.value > 28 -> 21.sp
            size.value > 21 -> 16.sp
            else -> 12.sp
        }
    )

    return buildAnnotatedString {
        append(text)
        // Each range from ValueUnitRegex passes its first and last values as the start and end of
        // the style on the full appended text.
        unitRanges.forEach { addStyle(spanStyle, it.first, it.last) }
    }
}

/** Holder of the size variants used by [RtValue], [SingleValue] and [ValueSection]. */
object RtValue {
    /**
     * Small, Medium and Large set the starting font size of 21, 28 and 38sp in SingleValue and
     * ComparisonValues.
     */
    enum class Size { Small, Medium, Large }
}
