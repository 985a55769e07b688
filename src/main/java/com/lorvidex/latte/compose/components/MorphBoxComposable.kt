/*
 * Shows one child of a switcher item at a time, chosen by a bound value, and animates between
 * children when that value changes. The binding's resolved value is turned into a string key for
 * targetBindings, which gives a variant id. AnimatedContent then renders the resolved child whose
 * common id equals that id. The flex properties of the item set where that child sits inside the
 * box.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.applyLayoutPropertiesWithoutViewport
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.models.LatteChildSwitcherModel
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaJustify

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun LatteMorphBox(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteChildSwitcherModel>
) {
    val bindingId = item.item.component?.binding
    // A missing binding id or an unresolved value still produces a string key, so the lookup below
    // runs instead of failing.
    val evaluatedBindingVariant = item.resolvedBindings[bindingId]?.value?.toString() ?: ""
    // This is null when targetBindings has no entry for the key; the content block then finds no
    // child, because null ids never match.
    val currentVariant = item.item.component?.targetBindings?.get(evaluatedBindingVariant)
    val properties by item.properties
    // justifyContent sets the vertical axis and alignItems sets the horizontal one. Only
    // FLEX_START and FLEX_END map to edges; every other value, including the space-* modes,
    // centers.
    val verticalAlignment = when (properties.justifyContent) {
        YogaJustify.FLEX_START -> Alignment.Top
        YogaJustify.FLEX_END -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }
    val horizontalAlignment = when (properties.alignItems) {
        YogaAlign.FLEX_START -> Alignment.Start
        YogaAlign.FLEX_END -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
    // Combines the horizontal and vertical alignment into a single two-axis alignment.
    val alignment = object : Alignment {
        // Only the horizontal alignment takes layoutDirection, so Start and End swap sides in
        // right-to-left layouts.
        override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
            val x = horizontalAlignment.align(size.width, space.width, layoutDirection)
            val y = verticalAlignment.align(size.height, space.height)
            return IntOffset(x, y)
        }
    }

    // Timing: the new variant fades in over 0–150 ms. The old one stays opaque until 150 ms and
    // has faded out by 300 ms, so the two overlap. The size change runs over 150 ms.
    AnimatedContent(
        targetState = currentVariant,
        modifier = modifier,
        transitionSpec = {
            ContentTransform(
                targetContentEnter = fadeIn(animationSpec = tween(150)),
                initialContentExit = fadeOut(
                    animationSpec = tween(
                        durationMillis = 150,
                        delayMillis = 150
                    )
                ),
                sizeTransform = SizeTransform { _, _ ->
                    tween(150)
                }
            )
        },
        contentAlignment = alignment
    ) { variantId ->
        val variache = item.resolvedChildren.firstOrNull {
            val id = it.item.common.id
            id != null && id == variantId
        }
        // When no child id matches, this variant renders nothing.
        if (variache != null) {
            val childProps by variache.properties
            renderItem(
                variache,
                Modifier.applyLayoutPropertiesWithoutViewport(childProps)
            )
        }
    }
}
