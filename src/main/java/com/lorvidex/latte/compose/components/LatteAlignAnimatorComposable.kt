/*
 * Lays out an align animator whose children are measured and placed by a custom measure policy,
 * driven by how far a horizontal scroller has moved. alignAnimator reads the parent scroller's
 * coordinates and the first scrolling child's coordinates from composition locals. Each time this
 * layout is positioned, it turns their horizontal offset into an absolute position and a fraction
 * of its own width. A derived state uses that position to pick the pair of keyframes it falls
 * between, along with the progress across that pair. AlignAnimatorMeasurePolicy receives this
 * selection and the item's properties, while alignAnimatorContent supplies the children to
 * measure.
 */
package com.lorvidex.latte.compose.components

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.animations.ProcessedComposeKeyFrameModel
import com.lorvidex.latte.compose.animations.SelectedKeyFrameModel
import com.lorvidex.latte.compose.components.flex.withYogaData
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.models.KeyframeUnits
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.util.compose.LocalFirstScrollingChildrenCoordinates
import com.lorvidex.latte.util.compose.LocalParentScrollerCoordinates
import com.lorvidex.latte.util.compose.constantState
import com.facebook.yoga.YogaAlign

/**
 * Renders every resolved child of the align animator, keyed by its id and aligned to the start.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun alignAnimatorContent(
    model: ResolvedLatteItemModel<LatteAlignAnimatorModel>
) {
    // Keying by child id keeps each child's composition state tied to that child when the list
    // reorders, and the composed modifier reads the child's current properties to apply margins
    // and then yoga data aligned to FLEX_START.
    model.resolvedChildren.forEach {
        key(it.item.common.id) {
            renderItem(it, modifier = Modifier.composed {
                val properties = it.properties.value
                applyMarginPadding(properties.margin).withYogaData(
                    properties,
                    constantState(YogaAlign.FLEX_START)
                )
            })
        }
    }
}

/**
 * Represents a align animator composable. It takes a parent modifier from upper composable and
 * LatteProperties. Based on Compose layouts it measures and places all its items.
 *
 * The data model for this composable is declared in [LatteAlignAnimatorModel]
 *
 * @param modifier compose parent modifier of the composable.
 * @param item represents latte view model passed to this composable.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun alignAnimator(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteAlignAnimatorModel>
) {

    val parentPosition = LocalParentScrollerCoordinates.current
    val scrollLocal = LocalFirstScrollingChildrenCoordinates.current

    val keyFrames = item.item.component?.scrollKeyFrames

    // Keyframes become consecutive ranges via zipWithNext, so frames at 0, 50 and 100 give (0,50)
    // and (50,100); fewer than two frames form no range, so it logs and yields null, which makes
    // the selection null too.
    val formattedKeyFrames = remember(keyFrames) {
        keyFrames?.let {
            if (it.frames.size < 2) {
                LatteLog.logDebug("scrollKeyFrames must have at least two frames")
                null
            } else {
                ProcessedComposeKeyFrameModel(
                    it.type,
                    it.frames.zipWithNext()
                )
            }
        }
    }

    val fractionLocal = remember { mutableStateOf(0f) }

    val positionState = remember { mutableStateOf(0f) }

    val selectedFrames = remember(formattedKeyFrames) {
        derivedStateOf {
            formattedKeyFrames?.let {
                // ABSOLUTE uses the scroll offset in pixels, while RELATIVE turns the fraction
                // into a percentage, so a fraction of 0.25 becomes 25.0.
                val position =
                    when (it.units) {
                        KeyframeUnits.ABSOLUTE -> positionState.value.toDouble()
                        KeyframeUnits.RELATIVE -> fractionLocal.value * 100.0
                    }

                // The last range starting at or before the position wins, so position 75 picks
                // (50,100); positions before every start fall back to the first range.
                val selectedRange =
                    it.zippedFrames.lastOrNull { (start) -> position >= start.position }
                        ?: it.zippedFrames.first()

                val start = selectedRange.first.position
                val end = selectedRange.second.position

                // Progress is clamped to the range 0 to 1, so 75 within (50,100) gives 0.5 and
                // positions past the end give 1; a range whose start equals its end can divide
                // zero by zero, and that NaN is mapped to 0 below.
                val selectionFraction = ((position - start) / (end - start))
                    .coerceAtLeast(0.0)
                    .coerceAtMost(1.0)

                SelectedKeyFrameModel(
                    first = selectedRange.first,
                    second = selectedRange.second,
                    progress = selectionFraction.toFloat().takeIf { !it.isNaN() } ?: 0f
                )
            }
        }
    }

    val onGlobalPositioned: (LayoutCoordinates) -> Unit = remember(
        parentPosition,
        scrollLocal,
        fractionLocal,
        positionState
    ) {
        {
            val local = parentPosition.value
            val target = scrollLocal.value
            if (local != null && target != null) {
                // Negating the target's x offset in the parent's space makes content scrolled
                // leftwards count as positive, so an offset of -300 on a layout 1200 wide gives a
                // position of 300 and a fraction of 0.25.
                val position = local.localPositionOf(target, Offset.Zero).x
                fractionLocal.value = -position / it.size.width
                positionState.value = -position
            }
        }
    }

    val fullParent = modifier.onGloballyPositioned(onGlobalPositioned)

    val measurePolicy = AlignAnimatorMeasurePolicy(
        item.properties,
        selectedFrames
    )

    Layout(
        {
            alignAnimatorContent(
                item
            )
        },
        modifier = fullParent, measurePolicy = measurePolicy
    )
}
