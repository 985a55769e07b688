package com.lorvidex.latte.views.components

import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.component.LatteComponentRegistration
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.animations.CallbackLatteKeyFrameManager
import com.lorvidex.latte.views.animations.LatteBaseKeyframeManager
import com.lorvidex.latte.views.recycler.applyMargins
import com.facebook.yoga.YogaAlign
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
internal class LatteAlignAnimatorView(
    context: Context,
    item: LatteItemModel<LatteAlignAnimatorModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?,
) : ViewGroup(context), LatteBaseView<LatteAlignAnimatorModel>, ScrollNotificationReceiver {
    /**
     * Null means no keyframe has been applied, so layout uses the static alignItems only.
     */
    private var animationState: AnimationState? = null
    override val viewManager: LatteViewManager<LatteAlignAnimatorView, LatteAlignAnimatorModel> = LatteViewManager(
        view = this,
        item = item,
        parentProvider = initialParentProvider,
        overrideProvider = provider,
    )

    /**
     * Written by onMeasure and read by layoutChildren. It is empty until the first measure.
     */
    private var lineMetadata = listOf<LineMetadata>()

    private var scrollKeyFrameManager: CallbackLatteKeyFrameManager? = null

    private class AnimationState(
        val keyframePair: Pair<LatteScrollKeyFrameModel, LatteScrollKeyFrameModel>,
        val progress: Float,
    )

    init {
        /**
         * Padding and background are read from viewManager.propertiesState, not from the passed
         * item. Doing this first means padding is set before any child is measured.
         */
        bindItem(item)

        // Add in child views
        item.common.children?.forEach { childItem ->
            val componentFactory = LatteComponentRegistry.get(childItem.common.type) ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val renderingResult = (componentFactory as LatteComponentRegistration<BaseOverridableProperty>).viewRenderingInstructionsFactory(
                context,
                childItem as LatteItemModel<BaseOverridableProperty>,
                viewManager.getCurrentProvider(),
                null,
            )
            renderingResult.addComponentToParent(this, -1)
        }

        // Add scroll key frames, if they exist
        item.component?.scrollKeyFrames?.let {
            // This runs after the children are added. Until onMeasure fills lineMetadata, the
            // layoutChildren call from the initial keyframe callback places nothing.
            setScrollKeyFrames(it)
        }
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteAlignAnimatorModel>) {
        applyPadding(context, viewManager.propertiesState.value)
        applyBackground(viewManager.propertiesState.value, supportsMarketingPressEffect = false)
    }

    override fun handleAction(data: LatteActionData) = Unit

    /**
     * Measures the children and splits them into lines that fit within the available width.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This sets measuredWidth from the spec, and line breaking below depends on it. Under
        // AT_MOST or EXACTLY it is the spec size. Under UNSPECIFIED it is only the suggested
        // minimum width, so lines break as early as possible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // First measure all the children ready for laying out
        (0 until childCount).forEach {
            val child = getChildAt(it)
            // GONE children are not measured. Their outer width is treated as 0 in the line
            // calculation.
            if (child.visibility == View.GONE) return@forEach
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }

        // Now work out what's going to go on which line based on the width we're given
        val lineMetadata = mutableListOf<LineMetadata>()
        var firstChildIndex = 0
        // Each pass builds one line starting at firstChildIndex. GONE children count as zero
        // width, so they always join the current line.
        while (firstChildIndex < childCount) {
            var availableWidth = measuredWidth - paddingLeft - paddingRight
            var childIndex = firstChildIndex
            var numChildren = 0
            while (true) {
                val child = getChildAt(childIndex)

                val childOuterWidth = getChildOuterWidth(child)

                if (availableWidth < childOuterWidth) {
                    break
                } else {
                    availableWidth -= childOuterWidth
                    numChildren++
                }
                childIndex++
                if (childIndex >= childCount) break
            }

            // Enforce at least one child per line, to allow children that don't individually
            // fit on the line we've calculated to still be displayed (albeit overflowing)
            if (numChildren < 1) numChildren = 1

            // Calculate the total width of the items in this line
            val totalWidth = (0 until numChildren).sumOf { getChildOuterWidth(getChildAt(firstChildIndex + it)) }

            // And the total height, which is the height of the tallest child including its
            // top and bottom margins
            val totalHeight = (0 until numChildren).map {
                val child = getChildAt(firstChildIndex + it)
                if (child.visibility == View.GONE) {
                    0
                } else {
                    val params = (child.layoutParams as? MarginLayoutParams)
                    child.measuredHeight + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
                }
            }.maxOrNull() ?: 0

            // Example: content width 300 and children of outer width 120, 120, 120 give lines (0,
            // 2, 240, h) and (2, 1, 120, h).
            lineMetadata.add(LineMetadata(firstChildIndex, numChildren, totalWidth, totalHeight))

            // And finally increment to be ready for the next line
            firstChildIndex += numChildren
        }

        // Save the metadata to the view for layout as well
        this.lineMetadata = lineMetadata

        // Now we have the child view sizes and the layout in lines as we want it, so work out
        // how big this view needs to be
        var totalWidth = paddingRight + paddingLeft + (lineMetadata.maxByOrNull { it.totalWidth }?.totalWidth ?: 0)
        // Lines stack vertically, so the height is the sum of the line heights plus vertical
        // padding.
        var totalHeight = paddingBottom + paddingTop + lineMetadata.sumOf { it.totalHeight }

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> Unit
            // AT_MOST only shrinks to the limit, while EXACTLY forces the spec size whatever the
            // content needs.
            MeasureSpec.AT_MOST -> if (totalWidth > MeasureSpec.getSize(widthMeasureSpec)) {
                totalWidth = MeasureSpec.getSize(widthMeasureSpec)
            }

            MeasureSpec.EXACTLY -> totalWidth = MeasureSpec.getSize(widthMeasureSpec)
        }

        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> Unit
            MeasureSpec.AT_MOST -> if (totalHeight > MeasureSpec.getSize(heightMeasureSpec)) {
                totalHeight = MeasureSpec.getSize(heightMeasureSpec)
            }

            MeasureSpec.EXACTLY -> totalHeight = MeasureSpec.getSize(heightMeasureSpec)
        }

        // And we're ready to save these dimensions
        setMeasuredDimension(totalWidth, totalHeight)
    }

    override fun generateDefaultLayoutParams() = MarginLayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT,
    )

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int,
    ) {
        // Before we measure the child, apply the deferred margins from its properties
        (child as? LatteBaseView<*>)?.viewManager?.let { viewManager ->
            val propertiesModel = viewManager.propertiesState.value as LattePropertiesModel
            // The unchecked cast relies on children holding MarginLayoutParams, as
            // generateDefaultLayoutParams supplies. Any other type throws ClassCastException.
            val layoutParams = child.layoutParams as MarginLayoutParams
            layoutParams.applyMargins(context, propertiesModel)
            child.layoutParams = layoutParams
        }

        // Then measure as normal
        super.measureChildWithMargins(
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed,
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren()
    }

    private fun layoutChildren() {
        // With no alignItems set, lines start at paddingStart.
        val defaultAlignment = viewManager.propertiesState.value.alignItems ?: YogaAlign.FLEX_START

        // A single snapshot keeps every line on the same keyframe state.
        val animData = animationState
        var layoutTop = paddingTop
        lineMetadata.forEach { metadata ->
            var layoutLeft = if (animData == null) {
                getAlignedOffset(metadata.totalWidth, defaultAlignment)
            } else {
                val startPosition = getAlignedOffset(
                    metadata.totalWidth,
                    animData.keyframePair.first.properties.alignItems ?: defaultAlignment,
                )
                val endPosition = getAlignedOffset(
                    metadata.totalWidth,
                    animData.keyframePair.second.properties.alignItems ?: defaultAlignment,
                )
                // Linear interpolation between the two aligned offsets. Example: start 0, end 100,
                // progress 0.25 gives 25.
                startPosition + ((endPosition - startPosition) * animData.progress).roundToInt()
            }

            for (childIndex in metadata.firstChildIndex until metadata.firstChildIndex + metadata.numChildren) {
                val child = getChildAt(childIndex)
                val childParams = (child.layoutParams as? MarginLayoutParams)

                // Work out the offsets we want
                val left = layoutLeft + (childParams?.leftMargin ?: 0)
                val top = layoutTop + (childParams?.topMargin ?: 0)

                val width = child.measuredWidth +
                    (childParams?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)

                if (child.visibility != View.GONE) {
                    val right = left + child.measuredWidth
                    val bottom = top + child.measuredHeight
                    child.layout(left, top, right, bottom)
                }

                // Advance the left position for the next child
                layoutLeft = left + width
            }

            // Advance the top position for the next line
            layoutTop += metadata.totalHeight
        }
    }

    private fun getAlignedOffset(contentWidth: Int, align: YogaAlign) = when (align) {
        YogaAlign.FLEX_START -> paddingStart
        YogaAlign.CENTER -> {
            // Example: measuredWidth 400 and content 200 give 100. Content wider than the view
            // clamps to paddingStart.
            var calculatedOffset = measuredWidth / 2 - contentWidth / 2
            // If it's overflowing and we are centre-aligned, then we left align
            if (calculatedOffset < paddingStart) {
                calculatedOffset = paddingStart
            }
            // And don't let it overflow off the extreme end
            if (calculatedOffset > measuredWidth - paddingEnd) {
                calculatedOffset = measuredWidth - paddingEnd
            }
            calculatedOffset
        }

        YogaAlign.FLEX_END -> {
            // Example: measuredWidth 400 and content 500 give -100, which is clamped to
            // paddingStart so the line starts at the leading edge.
            var calculatedOffset = measuredWidth - contentWidth
            // If it's overflowing and we are end-aligned, then we'd start at the wrong side
            if (calculatedOffset < paddingStart) {
                calculatedOffset = paddingStart
            }
            // And still don't let it overflow off the extreme end
            if (calculatedOffset > measuredWidth - paddingEnd) {
                calculatedOffset = measuredWidth - paddingEnd
            }
            calculatedOffset
        }

        YogaAlign.AUTO, YogaAlign.BASELINE, YogaAlign.STRETCH, YogaAlign.SPACE_AROUND, YogaAlign.SPACE_BETWEEN -> {
            LatteLog.logDebug(
                "Unsupported alignment for LatteAlignAnimatorView: %s",
                align,
            )
            // Unsupported alignments place the line at x = 0, ignoring padding.
            0
        }
    }

    private data class LineMetadata(
        val firstChildIndex: Int,
        val numChildren: Int,
        val totalWidth: Int,
        val totalHeight: Int,
    )

    override fun onScroll(firstVisibleChildIndex: Double, firstVisibleChildOffset: Int) {
        /**
         * This view's own keyframes are applied before the scroll is forwarded to children.
         */
        scrollKeyFrameManager?.applyPosition(firstVisibleChildIndex, firstVisibleChildOffset)

        // Pass on the scroll notification, but only to children that asked for it
        (0 until childCount).forEach {
            (getChildAt(it) as? ScrollNotificationReceiver)?.let { child ->
                if (child.needsScrollNotifications) {
                    child.onScroll(firstVisibleChildIndex, firstVisibleChildOffset)
                }
            }
        }
    }

    /**
     * Always true, so the parent forwards every scroll here, even without keyframes, allowing
     * nested receivers to be reached.
     */
    override val needsScrollNotifications = true

    fun setScrollKeyFrames(scrollKeyFrames: LatteScrollKeyFramesModel) {
        val frames = scrollKeyFrames.frames
        // Keyframes are interpolated in pairs, so fewer than two frames leave no manager, and
        // hasScrollKeyFrames stays false.
        if (frames.size < 2) return

        val keyFrameModelWithAny = LatteBaseKeyframeManager.ProcessedKeyFrameModel(
            view = this,
            value = Unit,
            units = scrollKeyFrames.type,
            keyFramePairs = frames.zipWithNext(),
        )

        // The callback re-runs layoutChildren without a new measure pass. Only horizontal offsets
        // change between keyframes, so the line metadata stays valid.
        scrollKeyFrameManager = CallbackLatteKeyFrameManager(
            parent = this,
            keyFrames = listOf(keyFrameModelWithAny),
            callback = { _, keyFramePair, progress ->
                animationState = AnimationState(keyFramePair, progress)
                layoutChildren()
            },
        )

        // To make sure that the keyframes are correct from the start, call with 0 as the position
        scrollKeyFrameManager?.applyPosition(0.0, 0)
    }

    val hasScrollKeyFrames get() = scrollKeyFrameManager != null

    companion object {
        private fun getChildOuterWidth(child: View): Int {
            // Keeps GONE children from taking up line width.
            if (child.visibility == GONE) return 0
            val width = child.measuredWidth
            val params = (child.layoutParams as? MarginLayoutParams)
            return width + (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
        }
    }
}
