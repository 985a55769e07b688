/*
 * Wraps a single inner LatteFlexLayout in a horizontally scrolling view so the content can use
 * flex properties along the scroll axis. Init builds the inner layout from a copy of the item,
 * sets its Yoga direction and overflow, and applies padding and background to the scroll view
 * itself. Measuring resolves point and percent sizes against the parent's measure spec unless the
 * parent is a Yoga layout. Every horizontal scroll is turned into a progress fraction and a pixel
 * offset, which are passed to the inner layout's onScroll.
 */
package com.lorvidex.latte.views.components.flex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.Log
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.extensions.clipToDrawingRect
import com.lorvidex.latte.extensions.hasUnresolvedPercent
import com.lorvidex.latte.extensions.resolveStaticValue
import com.lorvidex.latte.extensions.toPixels
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.scroll.ObservableHorizontalScrollView
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue

/**
 * Similar to ScrollView, but for the X-axis. We use as container a Flex Layout to allow flex properties.
 * Note that we only allow one child on it, since this uses Yoga.
 */
@SuppressLint("ViewConstructor")
class LatteHorizontalScrollView constructor(
    context: Context,
    item: LatteItemModel<BaseOverridableProperty>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : ObservableHorizontalScrollView(context), LatteBaseView<BaseOverridableProperty> {
    override val viewManager =
        LatteViewManager(this, item, initialParentProvider, provider)
    /**
     * This is the only child; it is created in init and receives every scroll update from
     * onScrollChanged.
     */
    private val flexLayout: LatteFlexLayout

    init {
        // The inner item gets its own layoutProperties instance through copy(), separate from the
        // one this view's item holds.
        flexLayout = LatteFlexLayout(
            context,
            item.copy(
                common = item.common.copy(
                    layoutProperties = item.common.layoutProperties?.copy()
                )
            ),
            initialParentProvider,
            provider
        )

        // The inner flex layout takes its direction and overflow from the flex-direction property
        val direction = item.common.layoutProperties
            ?.flexDirection
            ?.resolveStaticValue(item)
            ?.let { TypeInterpreters.asString(it) }
            .let(LattePropertiesMapper::parseFlexDirection)
        val overflow = item.common.layoutProperties
            ?.flexDirection
            ?.resolveStaticValue(item)
            ?.let { TypeInterpreters.asString(it) }
            .let(LattePropertiesMapper::parseOverflow)

        // These are set on the node after the inner layout's init has run, so they take effect
        // over anything set on the node during that init.
        flexLayout.yogaNode.flexDirection = direction
        flexLayout.yogaNode.overflow = overflow

        // Percentage sizes of the children are resolved against the size of this view.
        flexLayout.useParentSizeExplicitlyForChildrenPercentSize = true

        addView(flexLayout)
        // Padding and background belong to the scroll view, and turning off clipToPadding lets the
        // content draw into the padded area while scrolling.
        clipToPadding = false
        isHorizontalScrollBarEnabled = false

        val state = viewManager.propertiesState.value

        applyPadding(context, state)
        // The press effect is always off for the scroll container.
        applyBackground(state, supportsMarketingPressEffect = false)
    }

    /**
     * Point values become pixels, and percent values are taken of the reference, e.g. 50% of 800
     * gives 400. Any other unit, such as auto, resolves to 0.
     */
    private fun resolveDimension(value: YogaValue, referenceDimension: Int): Int {
        return when(value.unit) {
            YogaUnit.POINT -> value.toPixels(context).toInt()
            YogaUnit.PERCENT -> (referenceDimension * value.value / 100f).toInt()
            else -> 0
        }
    }

    override fun bindItem(overriddenItem: LatteItemModel<BaseOverridableProperty>) {

    }

    override fun handleAction(data: LatteActionData) {

    }

    override fun draw(canvas: Canvas) {
        // Unlike the inner flex layout, which clips only for hidden overflow, this view always
        // clips to its drawing rect.
        clipToDrawingRect(canvas)
        super.draw(canvas)
    }

    /*
       If the height/width are specified as percentage, they depend on the height/width of the parent
       (since this is a ScrollView its content is unlimited).
       Unless the parent is a Yoga layout, we do the calculation manually, since the Flex layout doesn't handle this properly.
       Percentages are resolved against the size given by the parent's measure spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (parent is YogaLayout) {
            // Under a Yoga parent the size comes from the parent, and fill viewport makes the
            // content at least as wide as the view.
            isFillViewport = true
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val properties = viewManager.propertiesState.value
        // When hasUnresolvedPercent returns false, the view logs a warning, measures as 0 by 0 and
        // measures no child.
        if (!properties.hasUnresolvedPercent(widthMeasureSpec, heightMeasureSpec)) {
            Log.w("LatteHorizontalScroll", "onMeasure: Trying to use percentage for height/width with undefined height/width. Can not calculate percentage of undefined dimension")
            setMeasuredDimension(0, 0)
            return
        }

        val heightParentSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthParentSize = MeasureSpec.getSize(widthMeasureSpec)

        // A missing height or width falls back to the spec size, and a min value can raise the
        // result: with a spec height of 1000, height 50% and minHeight 60%, height becomes 500 and
        // then 600.
        var height = properties.height?.let { resolveDimension(it, heightParentSize) } ?: heightParentSize
        val minHeight = properties.minHeight?.let { resolveDimension(it, heightParentSize) } ?: 0
        if (height < minHeight) {
            height = minHeight
        }

        var width = properties.width?.let { resolveDimension(it, widthParentSize) } ?: widthParentSize
        val minWidth = properties.minWidth?.let { resolveDimension(it, widthParentSize) } ?: 0
        if (width < minWidth) {
            width = minWidth
        }

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        if (childCount > 0) {
            val child = getChildAt(0)
            if (child is YogaLayout) {
                // Setting minimum sizes, minus padding, makes the inner Yoga content fill at least
                // the viewport.
                child.yogaNode?.let { node ->
                    node.setMinHeight(height.toFloat() - paddingTop - paddingBottom)
                    node.setMinWidth(width.toFloat() - paddingStart - paddingEnd)
                }
            }
            // Width is unspecified so the content can grow past the view and scroll; height is
            // fixed to the height inside the padding.
            child.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(
                    height - paddingTop - paddingBottom,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        // Progress is left divided by the scrollable range: content 1500 px wide in a 500 px view
        // at left 250 gives 0.25. The raw pixel offset is passed along unchanged.
        flexLayout.onScroll(left.toDouble()/ (flexLayout.width - width), left)
        super.onScrollChanged(left, top, oldLeft, oldTop)
    }
}
