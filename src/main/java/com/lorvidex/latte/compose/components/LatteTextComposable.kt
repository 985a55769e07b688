/*
 * Renders a bound text item: the string comes from the resolved binding, optionally
 * case-transformed, and is styled from component values resolved through toNumber, toText and
 * toColor against the same item. Each styling value falls back to unspecified or a default when
 * absent. The modifier is built as a chain: click handling, then optional rotation with swapped
 * measurement axes, then a minimum height from minLines, then pressed-state binding, then margin
 * padding. Because each step wraps the previous one, the padding is outermost and the rotation
 * sits inside the minimum-height and padding steps.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.lattePressedBinding
import com.lorvidex.latte.compose.latteClickable
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.extensions.toNumber
import com.lorvidex.latte.extensions.toText
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.models.TextRotation
import com.lorvidex.latte.models.TextTransformationMethod
import com.lorvidex.latte.util.applyRtlTextAlign
import java.util.Locale

@Composable
internal fun LatteComposeText(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteTextModel>
) {
    val context = LocalContext.current
    val cmodifier = modifier.latteClickable(item, context)
    val bindable = item.item.component?.text
    val value = item.resolvedBindings.get(bindable)
    // A missing binding or a null value becomes an empty string, so the text still renders unless
    // hideIfEmpty applies.
    var valueString = value?.value?.toString() ?: ""

    // isBlank treats whitespace-only text as empty. The early return skips the Text call entirely,
    // so no clickable or padded area is laid out.
    if (item.item.component?.hideIfEmpty == true && valueString.isBlank()) return

    when (item.item.component?.transformation) {
        TextTransformationMethod.UPPERCASE -> {
            // Locale.ROOT keeps the case mapping the same whatever the device locale is.
            valueString = valueString.uppercase(Locale.ROOT)
        }
        TextTransformationMethod.LOWERCASE -> {
            valueString = valueString.lowercase(Locale.ROOT)
        }
        else -> {

        }
    }
    val itemRotation = item.item.component?.rotation
    val cmodRot = if (itemRotation == null || itemRotation == TextRotation.NONE) {
        cmodifier
    } else {
        // Only COUNTERCLOCKWISE turns by -90 degrees; every other value that is not NONE turns by
        // 90.
        val rotation =   if (itemRotation == TextRotation.COUNTERCLOCKWISE) {
            -90f
        } else {
            90f
        }
         cmodifier.layout(
            measure = { measurable, constraints ->
                // Swap the axes so the rotated text is measured against the other dimension
                val placeable = measurable.measure(
                    Constraints(
                        minWidth = constraints.minHeight,
                        maxWidth = constraints.maxHeight,
                        minHeight = constraints.minWidth,
                        maxHeight = constraints.maxWidth,
                    )
                )
                layout(placeable.height, placeable.width) {
                    // The reported box has the placeable's width and height swapped, and this
                    // shift centres the unrotated content in that box so that rotating about the
                    // centre lands it inside. For example, a 200x40 placeable gives a 40x200 box,
                    // xCalc 100 and yCalc 20, and is placed at (-80, 80).
                    val xCalc = placeable.width / 2
                    val yCalc = placeable.height / 2
                    val x = -(xCalc - yCalc)
                    val y = -(yCalc - xCalc)
                    placeable.place(x, y, 0f)
                }
            }
        ).rotate(rotation)
    }

    val rawShadowColor = item.item.component?.shadowColor?.let { it.toColor(item) }
    val shadowOffsetX = item.item.component?.shadowOffsetX
    val shadowOffsetY = item.item.component?.shadowOffsetY
    val shadowRadius = item.item.component?.shadowRadius

    val shadowColor =
        // if offset isn't defined, there is no shadow
        if (rawShadowColor == null || (shadowOffsetX == null && shadowOffsetY == null)) {
            null
        } else {
            // The dp offsets are converted to pixels with the current density, and an axis left
            // unset uses 0.
            val density = LocalDensity.current
            // A missing radius starts at 0 before the minimum below is applied.
            val radius = shadowRadius ?: 0f
            // Keep the blur radius at a small positive minimum
            val fixedRadius = if (radius < 0.0001f) 0.0001f else radius
            Shadow(
                color = rawShadowColor,
                offset = Offset(
                    with(density) { (shadowOffsetX ?: 0f).dp.toPx() },
                    with(density) { (shadowOffsetY ?: 0f).dp.toPx() },
                ),
                blurRadius = fixedRadius,
            )
        }

    // underline is checked first, so when both flags are set only the underline is drawn; the two
    // decorations are never combined.
    val decorationModifier = when {
        item.item.component?.underline == true -> {
            TextDecoration.Underline
        }
        item.item.component?.strikeThrough == true -> {
            TextDecoration.LineThrough
        }
        else -> {
            TextDecoration.None
        }
    }

    // The resolved number is truncated to Int before it becomes sp, so 14.7 gives 14.sp.
    val textSize = item.item.component?.size?.let { it.toNumber(item) }?.toInt()?.sp
        ?: TextUnit.Unspecified

    val minLines = item.item.component?.minLines?.let { it.toNumber(item) }?.toInt()
    val minModifier = if (minLines == null) {
        cmodRot
    } else {
        // composed lets this modifier read LocalTextStyle and LocalDensity, so it can fall back to
        // the ambient font size when no size is given.
        cmodRot.composed {
            val size = if (textSize.isUnspecified) {
                LocalTextStyle.current.fontSize
            } else {
                textSize
            }

            if (size.isSpecified) {
                // A single line is taken as 4/3 of the font size
                val singleLineHeight = size * 1.3333334F
                // Example: a 12.sp font gives a line of about 16.sp, and minLines 3 asks for about
                // 48.sp converted to dp. sizeIn sets only a floor, so longer text can still grow
                // taller.
                val minHeight = with(LocalDensity.current) { (singleLineHeight * minLines).toDp() }
                sizeIn(minHeight = minHeight)
            } else {
                // With no size from the item or the ambient style, no minimum height is applied.
                this
            }
        }
    }


    val pressedState = minModifier.lattePressedBinding(item)
    val paddingModifier = pressedState.applyMarginPadding(item.properties.value.margin)

    // Only the exact strings "center", "right" and "justify" get their own alignment; any other
    // string, "left" included, becomes Start. A missing align leaves textAlign null.
    val alignment = item.item.component?.align
        ?.let { it.toText(item) }
        ?.let {
            when (it) {
                "center" -> TextAlign.Center
                "right" -> TextAlign.End
                "justify" -> TextAlign.Justify
                else -> TextAlign.Start
            }
        }

    val lineHeight = item.item.component?.lineHeight?.let { it.toNumber(item) }?.toInt()?.sp
        ?: TextUnit.Unspecified

    // Without maxLines the limit is Int.MAX_VALUE, so the text is not cut by line count.
    val maxLines = item.item.component?.maxLines?.let { it.toNumber(item) }?.toInt() ?: Int.MAX_VALUE

    val color = item.item.component?.color?.let { it.toColor(item) } ?: Color.Unspecified

    val fontName = item.item.component?.font?.let { it.toText(item) }
    // The font name may be null here; what is returned then depends on the configured fontLoader.
    val typeface = LatteConfiguration
        .fontLoader
        .invoke(context, fontName)


    val fontFamily = FontFamily(Typeface(typeface))

    // Spacing is kept as a Float in em, unlike size and line height, which are truncated to whole
    // sp.
    val letterSpacing = item.item.component?.spacing?.let {
        it.toNumber(item)
        }?.toFloat()?.em ?: TextUnit.Unspecified

    // Decoration and shadow go in through a copy of the ambient style, which applyRtlTextAlign
    // then adjusts.
    Text(
            text = valueString,
            modifier = paddingModifier,
            color = color,
            overflow = TextOverflow.Ellipsis,
            textAlign = alignment,
            lineHeight = lineHeight,
            letterSpacing = letterSpacing,
            fontFamily = fontFamily,
            fontSize = textSize,
            maxLines = maxLines,
            style = LocalTextStyle.current.copy(
                textDecoration = decorationModifier,
                shadow = shadowColor,
            ).applyRtlTextAlign()
        )

}
