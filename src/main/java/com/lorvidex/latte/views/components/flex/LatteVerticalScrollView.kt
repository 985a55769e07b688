/*
 * A vertically scrolling container that holds exactly one LatteFlexLayout, built from a copy of
 * the scroll item. Construction first builds that inner layout and forces its Yoga flex direction
 * and overflow from the item's flexDirection value, then applies padding and background from the
 * view manager's current properties state. Measuring depends on the parent. Under a YogaLayout the
 * standard fill-viewport measurement runs. Otherwise the view sizes itself from the width, height
 * and minimum properties, and measures the inner layout with an exact width and an unbounded
 * height. Each scroll change is forwarded to the inner layout as a progress fraction together with
 * the raw offset.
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
import com.lorvidex.latte.views.scroll.ObservableVerticalScrollView
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue

@SuppressLint("ViewConstructor")
internal class LatteVerticalScrollView(
    context: Context,
    item: LatteItemModel<BaseOverridableProperty>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) :
    ObservableVerticalScrollView(context),
    LatteBaseView<BaseOverridableProperty> {
    /**
     * This is declared above the init block so it already exists when init reads propertiesState,
     * because Kotlin runs initializers in declaration order.
     */
    override val viewManager: LatteViewManager<LatteVerticalScrollView, BaseOverridableProperty> =
        LatteViewManager(this, item, initialParentProvider, provider)

    /**
     * This is the only child view, created once in init. It receives every scroll callback.
     */
    private val flexLayout: LatteFlexLayout

    init {
        flexLayout = createCustomFlexirectionFlexLayout(item, context, initialParentProvider, provider)
        addView(flexLayout)

        // Children are not clipped to the padding area, so content scrolling under the padding
        // stays visible.
        setClipToPadding(false)
        setVerticalScrollBarEnabled(false)

        val propertiesState = viewManager.propertiesState.value
        applyPadding(context, propertiesState)
        applyBackground(propertiesState, supportsMarketingPressEffect = false)
    }

    /**
     * The scroll item and its layoutProperties are both copied, so the Yoga settings forced below
     * apply only to the inner layout's node.
     */
    private fun createCustomFlexirectionFlexLayout(
        scrollItem: LatteItemModel<BaseOverridableProperty>,
        context: Context,
        initialParentProvider: LatteLayoutCommonProvider,
        provider: LatteLayoutCommonProvider?
    ): LatteFlexLayout {
        val commonProperties = scrollItem.common

        // Create a modified copy of the original flex layout properties that will be included in the
        // scroll view.

        val originalLayoutProperties = commonProperties.layoutProperties
        // This stays null when the item has no layout properties, and the copied common properties
        // then carry null as well.
        val modifiedLayoutProperties = originalLayoutProperties?.copy()

        val modifiedCommonProperties =
            commonProperties.copy(
                layoutProperties = modifiedLayoutProperties
            )

        val modifiedScrollItem =
            scrollItem.copy(
                common = modifiedCommonProperties
            )

        val includedFlexLayout = LatteFlexLayout(
            context,
            modifiedScrollItem,
            initialParentProvider,
            provider
        )

        // Force direction and overflow on the copy.
        val unresolvedFlexDirection =
            originalLayoutProperties?.flexDirection?.let { it.resolveStaticValue(scrollItem) }
        val stringFlexDirection = unresolvedFlexDirection
            ?.let(TypeInterpreters::asString)
        val flexDirection = LattePropertiesMapper.parseFlexDirection(stringFlexDirection)
        val overflow = LattePropertiesMapper.parseOverflow(stringFlexDirection)
        includedFlexLayout.yogaNode.setFlexDirection(flexDirection)
        includedFlexLayout.yogaNode.setOverflow(overflow)
        includedFlexLayout.useParentSizeExplicitlyForChildrenPercentSize = true

        return includedFlexLayout
    }

    override fun bindItem(overriddenItem: LatteItemModel<BaseOverridableProperty>) {}
    override fun handleAction(data: LatteActionData) {}

    override fun draw(canvas: Canvas) {
        // The clip is set before super.draw, so the scroll view's own drawing and its child's
        // drawing are both confined to it.
        clipToDrawingRect(canvas)
        super.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (parent !is YogaLayout) {
            // Without a Yoga parent, the size is resolved from the latte properties.
            val propertiesState = viewManager.propertiesState.value
            if (!propertiesState.hasUnresolvedPercent(widthMeasureSpec, heightMeasureSpec)) {
                Log.w(
                    "LatteVerticalScrollView",
                    "onMeasure: Trying to use percentage for height/width with undefined height/width. Can not calculate percentage of undefined dimension"
                )
                setMeasuredDimension(0, 0)
                return
            }
            // For example, a height spec of 800 with height 50% resolves to 400; a minHeight of
            // 500 then raises finalHeight to 500.
            val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
            val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
            val height = propertiesState.height?.let { resolveDimension(it, desiredHeight) } ?: desiredHeight
            val minHeight = propertiesState.minHeight?.let { resolveDimension(it, desiredHeight) } ?: 0
            val finalHeight = if (height < minHeight) minHeight else height
            val width = propertiesState.width?.let { resolveDimension(it, desiredWidth) } ?: desiredWidth
            val minWidth = propertiesState.minWidth?.let { resolveDimension(it, desiredWidth) } ?: 0
            val finalWidth = if (width < minWidth) minWidth else width

            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            )
            if (childCount > 0) {
                val firstChild = getChildAt(0)
                (firstChild as? YogaLayout)?.yogaNode?.let {
                    // The child's minimum size is the viewport minus padding. For example,
                    // finalHeight 500 with 20 top and 20 bottom padding gives a minimum height of
                    // 460, so short content still fills the visible area.
                    val vPadding = paddingTop + paddingBottom
                    val hPadding = paddingStart + paddingEnd
                    it.setMinHeight(finalHeight - vPadding.toFloat())
                    it.setMinWidth(finalWidth - hPadding.toFloat())
                }
                // The height is left UNSPECIFIED so the child can grow past the viewport to its
                // content height, which is what gives this view something to scroll.
                firstChild.measure(
                    MeasureSpec.makeMeasureSpec(finalWidth - paddingStart - paddingEnd, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
            }
        } else {
            // With a Yoga parent, fill-viewport stretches a shorter child to at least the viewport
            // height before the normal ScrollView measurement.
            setFillViewport(true)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The fraction is the offset divided by the scrollable range. For example, content 1500
        // tall in a 500 viewport scrolled to 250 gives 250 / 1000 = 0.25, and reaching the bottom
        // gives 1.0.
        flexLayout.onScroll(
            t.toDouble() / (flexLayout.height - height),
            t
        )
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Point values go through toPixels, and percentages are taken of parentSize. For example, 25%
     * of 800 gives 200. Any other unit resolves to 0.
     */
    private fun resolveDimension(yogaValue: YogaValue, parentSize: Int): Int {
        return when (yogaValue.unit) {
            YogaUnit.POINT -> yogaValue.toPixels(context).toInt()
            // The Float result is truncated toward zero by toInt, so 33% of 100 gives 33.
            YogaUnit.PERCENT -> (yogaValue.value * parentSize / 100f).toInt()
            else -> 0
        }
    }
}
