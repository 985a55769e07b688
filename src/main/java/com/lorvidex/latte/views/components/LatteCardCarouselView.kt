/*
 * Renders a card carousel as two horizontal lists stacked in one frame. The lower list holds card
 * backgrounds; it is paginated and takes touch. The upper list holds card foregrounds; it ignores
 * touch and has an empty spacer view at each end. Scrolling the background list moves the
 * foreground list to the matching card, with the offset scaled from the full view width to the
 * narrower card width. Layout derives the side padding from the model's peek value and the card
 * width from that padding, then sizes the spacers and foreground cards. Align-animator views
 * inside each foreground card get scroll keyframes that shift their alignment as the card crosses
 * the view.
 */
package com.lorvidex.latte.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.extensions.toBindingModel
import com.lorvidex.latte.models.KeyframeUnits
import com.lorvidex.latte.models.LatteCardCarouselModel
import com.lorvidex.latte.models.LatteCommonItemModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.models.LatteScrollKeyFrameModel
import com.lorvidex.latte.models.LatteScrollKeyFramesModel
import com.lorvidex.latte.util.DisplayUtil
import com.lorvidex.latte.util.recyclerview.SingleViewAdapter
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.recycler.LatteRecyclerViewAdapter
import com.lorvidex.latte.views.recycler.createDefaultLayoutParams
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaUnit
import kotlin.math.roundToInt

/**
 * View that renders a carousel of cards, each with a background and foreground
 */
@SuppressLint("ViewConstructor")
internal class LatteCardCarouselView(
    context: Context,
    item: LatteItemModel<LatteCardCarouselModel>,
    parentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) : FrameLayout(context, null, 0), LatteBaseView<LatteCardCarouselModel> {
    /**
     * onLayout and applyScrollKeyFrames read peek, alignEndsLeftRight and the child count from
     * this manager's currentItem.
     */
    override val viewManager =
        LatteViewManager<LatteCardCarouselView, LatteCardCarouselModel>(
            this,
            item,
            parentProvider,
            provider
        )

    /**
     * Holds full-width pages, and its scroll position is what drives the foreground list.
     */
    private val backgroundRecyclerView: LatteRecyclerView
    /**
     * Touch is disabled here, so this list moves only through the scroll listener set up in init.
     */
    private val foregroundRecyclerView: LatteRecyclerView

    /**
     * Pixels left on each side of a card. It is set in onLayout only when the bounds change and is
     * zero before that.
     */
    private var sidePadding: Int = 0
    /**
     * View width minus both side paddings, also zero until the first changed layout, so cards
     * attached before then get width zero until onLayout resizes them.
     */
    private var cardWidth: Int = 0

    init {
        // A child without a "cardBackground" entry is dropped.
        // Children with null children are dropped. Only the first child of the background entry is
        // kept.
        val backgrounds = item.common.children.orEmpty().mapNotNull { child ->
            child.common.children?.firstOrNull { it.common.type == "cardBackground" }?.common?.children?.firstOrNull()
        }
        // Each foreground card is forced to fill the list's height and loses any width binding,
        // because this view sets its width to cardWidth.
        val foregrounds = item.common.children.orEmpty().mapNotNull { child ->
            child.common.children?.firstOrNull { it.common.type == "cardForeground" }?.common?.children?.firstOrNull()?.let { foreground ->
                foreground.copy(inModelBindings = (foreground.inModelBindings + mapOf("height" to "100%".toBindingModel())).filterKeys { it != "width" })
            }
        }
        // Both lists get the carousel's own layout properties, so they occupy the same area.
        val layoutProperties = item.common.layoutProperties

        // One column with paginated scroll, so each swipe settles on one full-width background
        // page.
        val backgroundRecyclerModel = LatteRecyclerModel(
            columns = 1, paginatedScroll = true, disableTouch = false, null
        )
        val backgroundRecyclerViewItem = LatteItemModel(
            common = LatteCommonItemModel(
                type = "horizontalList", children = backgrounds, layoutProperties = layoutProperties
            ), component = backgroundRecyclerModel
        )
        backgroundRecyclerView = LatteRecyclerView(
            context, backgroundRecyclerViewItem, parentProvider, provider
        )
        // Added first, so it is drawn beneath the foreground list.
        addView(backgroundRecyclerView, ViewGroup.LayoutParams(-1, -1))

        val foregroundRecyclerModel = LatteRecyclerModel(columns = 1, paginatedScroll = null, disableTouch = true, null)
        val foregroundRecyclerItem = LatteItemModel(
            common = LatteCommonItemModel(
                type = "horizontalList", children = foregrounds, layoutProperties = layoutProperties
            ), component = foregroundRecyclerModel
        )
        // The adapter factory wraps the foreground cards between two spacers, which shifts every
        // card's adapter position up by one.
        foregroundRecyclerView = LatteRecyclerView(
            context,
            foregroundRecyclerItem,
            parentProvider,
            provider,
            ::CardCarouselForegroundLatteRecyclerViewAdapter
        )
        addView(foregroundRecyclerView, ViewGroup.LayoutParams(-1, -1))

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val backgroundLayoutManager = backgroundRecyclerView.layoutManager as LinearLayoutManager
                // The position counts background pages. It is -1 when nothing is visible, and the
                // next line returns in that case.
                val firstCompletelyVisibleItemPosition = backgroundLayoutManager.findFirstVisibleItemPosition()
                if (firstCompletelyVisibleItemPosition < 0) return
                backgroundRecyclerView.findViewHolderForAdapterPosition(firstCompletelyVisibleItemPosition)?.let {
                    // The page's left edge is scaled from view width to card width, then shifted
                    // right by sidePadding. Example: width 1080, sidePadding 108, cardWidth 864,
                    // page left -540 gives -540*864/1080+108 = -324.
                    val currentOffset = (it.itemView.left * cardWidth / width) + sidePadding
                    val foregroundLayoutManager = foregroundRecyclerView.layoutManager as LinearLayoutManager
                    // Adding one skips the leading spacer, so foreground card n lines up with
                    // background page n.
                    foregroundLayoutManager.scrollToPositionWithOffset(firstCompletelyVisibleItemPosition + 1, currentOffset)
                    // Children are notified only after the foreground list has laid out at its new
                    // offset.
                    foregroundRecyclerView.doOnLayout { foregroundRecyclerView.notifyAllChildren() }
                }
            }
        }

        // Every newly attached foreground view, spacer or card, takes the current card width.
        // Keyframes are applied only after this carousel has been laid out, because sidePadding
        // and cardWidth are zero before that.
        val onChildAttachStateChangeListener = object: RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = cardWidth
                view.layoutParams = layoutParams
                if (isLaidOut) applyScrollKeyFrames(view)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}

        }
        backgroundRecyclerView.addOnScrollListener(onScrollListener)
        foregroundRecyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener)
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteCardCarouselModel>) {
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val component = viewManager.currentItem.component
            val peek = component?.peek
            // POINT values are converted from dp to pixels. Example: PERCENT 10 on a 1080-px view
            // gives 108. A missing peek or any other unit gives 0.
            sidePadding = when (peek?.unit) {
                YogaUnit.POINT -> DisplayUtil.dpToPx(context, peek.value).toFloat()
                YogaUnit.PERCENT -> (peek.value / 100f) * width
                else -> 0f
            }.roundToInt()
            // Example: width 1080 with sidePadding 108 gives cardWidth 864.
            cardWidth = width - (sidePadding * 2)
            // The spacers are the first and last adapters of the foreground ConcatAdapter. If the
            // adapter is not a ConcatAdapter, none of the sizing below runs.
            val concatAdapter = foregroundRecyclerView.adapter as? ConcatAdapter
            val importantAdapters = concatAdapter?.adapters
            if (importantAdapters != null) {
                val singleViewAdapterBefore = importantAdapters.first() as SingleViewAdapter
                // The queued action receives the leading spacer's view and sizes it to cardWidth
                // wide and full height.
                singleViewAdapterBefore.pendingActions.addLast {
                    val cardLayoutParams = it.layoutParams as ViewGroup.LayoutParams
                    cardLayoutParams.width = cardWidth
                    cardLayoutParams.height = LayoutParams.MATCH_PARENT
                    it.layoutParams = cardLayoutParams
                }
                // The rebind is requested only when hasSingleItem is true.
                if (singleViewAdapterBefore.hasSingleItem) singleViewAdapterBefore.notifyItemChanged(0)
                val singleViewAdapterAfter = importantAdapters.last() as SingleViewAdapter
                // The trailing spacer receives the same queued sizing as the leading one.
                singleViewAdapterAfter.pendingActions.addLast {
                    val cardLayoutParams = it.layoutParams as ViewGroup.LayoutParams
                    cardLayoutParams.width = cardWidth
                    cardLayoutParams.height = LayoutParams.MATCH_PARENT
                    it.layoutParams = cardLayoutParams
                }
                if (singleViewAdapterAfter.hasSingleItem) singleViewAdapterAfter.notifyItemChanged(0)
                // Views that were already attached when the size changed get no attach callback,
                // so they are resized and given keyframes here.
                for (index in 0 until foregroundRecyclerView.childCount) {
                    val child = foregroundRecyclerView.getChildAt(index)
                    applyScrollKeyFrames(child)
                    val layoutParams = child.layoutParams as ViewGroup.LayoutParams
                    layoutParams.width = cardWidth
                    child.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Keyframes are chosen by the child's adapter position, where 0 and itemCount-1 are the
     * spacers.
     */
    private fun applyScrollKeyFrames(child: View) {
        foregroundRecyclerView.getChildViewHolder(child)?.let {
            val index = it.absoluteAdapterPosition
            val component = viewManager.currentItem
            val animateCarouselToEnds = component.component?.alignEndsLeftRight == true
            // End alignment needs alignEndsLeftRight set and at least two cards in the model.
            val hasMultipleCards = animateCarouselToEnds && ((component.common.children?.size ?: 0) >= 2)
            // Spacers are plain Views, not ViewGroups, so they get no keyframes.
            if (child !is ViewGroup) return
            // Positions are absolute scroll offsets in pixels. With cardWidth 864 and sidePadding
            // 108, the default set runs FLEX_START at -756, CENTER at -108 and FLEX_END at 756.
            val scrollKeyFrames = when {
                // The first card sits at position 1, after the leading spacer. It rests at
                // FLEX_START at offset 0 and only moves toward the end.
                hasMultipleCards && index == 1 -> LatteScrollKeyFramesModel(
                    type = KeyframeUnits.ABSOLUTE, frames = listOf(
                        LatteScrollKeyFrameModel(position = 0.0, properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_START)),
                        LatteScrollKeyFrameModel(
                            position = (cardWidth - sidePadding).toDouble(), properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_END)
                        )
                    )
                )
                // The last card sits just before the trailing spacer and rests at FLEX_END at
                // offset 0. With exactly two cards, the first branch takes position 1 and this
                // branch takes position 2.
                hasMultipleCards && index == (foregroundRecyclerView.adapter?.itemCount ?: 0) - 2 -> LatteScrollKeyFramesModel(
                    type = KeyframeUnits.ABSOLUTE, frames = listOf(
                        LatteScrollKeyFrameModel(
                            position = (-cardWidth + sidePadding).toDouble(), properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_START)
                        ), LatteScrollKeyFrameModel(position = 0.0, properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_END))
                    )
                )
                else -> LatteScrollKeyFramesModel(
                    type = KeyframeUnits.ABSOLUTE, frames = listOf(
                        LatteScrollKeyFrameModel(
                            position = (-cardWidth + sidePadding).toDouble(), properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_START)
                        ),
                        LatteScrollKeyFrameModel(position = (-sidePadding).toDouble(), properties = LattePropertiesModel(alignItems = YogaAlign.CENTER)),
                        LatteScrollKeyFrameModel(
                            position = (cardWidth - sidePadding).toDouble(), properties = LattePropertiesModel(alignItems = YogaAlign.FLEX_END)
                        )
                    )
                )
            }
            for (childIndex in 0 until child.childCount) {
                val grandChild = child.getChildAt(childIndex)
                // Keyframes from the grandchild's own model (two or more frames) are kept; the
                // carousel's own keyframes are replaced on every call.
                if (grandChild is LatteAlignAnimatorView &&
                    (grandChild.viewManager.currentItem.component?.scrollKeyFrames?.frames?.size ?: 0) < 2
                ) {
                    // The same keyframes model object is shared by every matching grandchild of
                    // this card.
                    grandChild.setScrollKeyFrames(scrollKeyFrames)
                }
            }
        }
    }

    override fun handleAction(data: LatteActionData) {
        // no action
    }

    /**
     * Foreground adapter that puts one empty spacer view before the item adapters built by the
     * parent class and one after them.
     */
    class CardCarouselForegroundLatteRecyclerViewAdapter(
        context: Context,
        recyclerItem: LatteItemModel<LatteRecyclerModel>,
        commonProvider: LatteLayoutCommonProvider,
        adapterLifecycle: LifecycleOwner
    ) : LatteRecyclerViewAdapter(context, recyclerItem, commonProvider, adapterLifecycle) {
        /**
         * Order matters here. The leading spacer is added before super so it becomes the first
         * adapter, and the trailing one is added after so it becomes the last, matching the
         * first() and last() casts in onLayout.
         */
        override fun addComponentAdapters() {
            concatAdapter.addAdapter(SingleViewAdapter {
                val view = View(it.context)
                // These default params hold only until onLayout's queued action resizes the spacer
                // to cardWidth.
                view.layoutParams = createDefaultLayoutParams(it)
                return@SingleViewAdapter view
            })
            super.addComponentAdapters()
            concatAdapter.addAdapter(SingleViewAdapter {
                val view = View(it.context)
                view.layoutParams = createDefaultLayoutParams(it)
                return@SingleViewAdapter view
            })
        }
    }
}
