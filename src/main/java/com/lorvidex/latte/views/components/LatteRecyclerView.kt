/*
 * Shows a list or grid built from a model, publishes its scroll state as named binding flows, and
 * scrolls in code to a fractional item position. The constructor creates the view manager, a
 * lifecycle that follows the screen, and the current-item, fraction, total-items and
 * scroll-direction bindings. It then picks a linear layout for "horizontalList" or a grid
 * otherwise, and installs the factory's adapter. A scroll request is stored as pending and drawing
 * is hidden until onLayout reaches the target or stalls. While lifecycleActive is false, layout
 * passes and layout requests are dropped. Children implementing ScrollNotificationReceiver get
 * offset updates on attach, layout and scroll.
 */
package com.lorvidex.latte.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.extensions.clipToDrawingRect
import com.lorvidex.latte.extensions.resolveStaticValue
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.util.InvisibleHandlingGridLayoutManager
import com.lorvidex.latte.util.LatteLinerLayoutManager
import com.lorvidex.latte.util.PagerSnapHelperWithFirstLastItemIgnore
import com.lorvidex.latte.util.StateSavingRecyclerView
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.RespawningViewLifecycle
import com.lorvidex.latte.views.recycler.LatteRecyclerSection
import com.lorvidex.latte.views.recycler.LatteRecyclerViewAdapter
import com.lorvidex.latte.views.recycler.NoChangeAnimator
import com.lorvidex.latte.views.recycler.bindings.CurrentItemBinding
import com.lorvidex.latte.views.recycler.bindings.CurrentItemFractionalBinding
import com.lorvidex.latte.views.recycler.bindings.ScrollDirectionBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.abs
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
internal class LatteRecyclerView : StateSavingRecyclerView,
    LatteBaseView<LatteRecyclerModel> {

    override val viewManager: LatteViewManager<LatteRecyclerView, LatteRecyclerModel>

    /**
     * The adapter uses this as its LifecycleOwner; it drops to CREATED when the view hides or
     * detaches and follows the screen lifecycle again when it becomes visible.
     */
    val lifecycle: RespawningViewLifecycle

    /**
     * Kept as a field because scrollToFraction reads the current fractional position from it.
     */
    private val fractionBinding: CurrentItemFractionalBinding
    private var pagerSnapHelper: PagerSnapHelperWithFirstLastItemIgnore? = null

    /**
     * Set from disableTouch; while true, dispatchTouchEvent returns false, so neither the list nor
     * its children see touches.
     */
    private var ignoreTouches: Boolean = false
    /**
     * Last requested fraction; onLayout retries it until scrollToFraction reports it reached or
     * stalled, then clears it.
     */
    private var pendingScrollPosition: Double? = null

    /**
     * True while a scroll made in code is in progress; it blanks draw and dispatchDraw, and the
     * current-item bindings receive its negation as a predicate.
     */
    private var skipDrawing = false
    /**
     * Fractional position seen at the previous laid-out scroll attempt, used to detect attempts
     * that no longer move the list.
     */
    private var lastScrollPosition: Double? = null
    /**
     * Chooses height or width when scrollToFraction sizes an item.
     */
    internal var vertical: Boolean = false
    /**
     * Published as "totalItems" and refreshed from the adapter's item count on each active layout
     * pass.
     */
    internal val totalItems = MutableStateFlow(0)
    /**
     * While false, onLayout and requestLayout return early and bindItem suppresses layout.
     */
    internal var lifecycleActive = false

    /**
     * Uses the LatteRecyclerViewAdapter constructor as the adapter factory.
     */
    constructor(
        context: Context,
        initialItem: LatteItemModel<LatteRecyclerModel>,
        initialParentProvider: LatteLayoutCommonProvider,
        provider: LatteLayoutCommonProvider?
    ) : this(
        context,
        initialItem,
        initialParentProvider,
        provider,
        ::LatteRecyclerViewAdapter
    )

    constructor(
        context: Context,
        initialItem: LatteItemModel<LatteRecyclerModel>,
        initialParentProvider: LatteLayoutCommonProvider,
        provider: LatteLayoutCommonProvider?,
        adapterFactory: (
            context: Context,
            item: LatteItemModel<LatteRecyclerModel>,
            parentProvider: LatteLayoutCommonProvider,
            lifecycle: LifecycleOwner
        ) -> LatteRecyclerViewAdapter
    ) : super(context) {

        viewManager = LatteViewManager(
            this,
            initialItem,
            initialParentProvider,
            provider
        )

        lifecycle = RespawningViewLifecycle(initialParentProvider.screenLifecycle)
        vertical = true
        // These bindings and fractionBinding must exist before bindItem, since bindItem's scroll
        // binding can call scrollToFraction. A scroll bound during this call is only recorded as
        // pending, because the view is not laid out yet, so it does not reach the layout manager
        // assigned below.
        val index = CurrentItemBinding(this) { !skipDrawing }
        fractionBinding = CurrentItemFractionalBinding(this) { !skipDrawing }
        val lastScrollEvent = ScrollDirectionBinding(this)
        bindItem(initialItem)
        viewManager.addBindingFlow(name = "currentItem", valueProvider = index.flow)
        viewManager.addBindingFlow(name = "currentItemFraction", valueProvider = fractionBinding.flow)
        viewManager.addBindingFlow(name = "totalItems", valueProvider = totalItems)
        viewManager.addBindingFlow("lastScrollDirection", lastScrollEvent.flow)

        when (initialItem.common.type) {
            "horizontalList" -> {
                layoutManager = LatteLinerLayoutManager(context)
                // Lets items draw into the padding area.
                clipToPadding = false
                isNestedScrollingEnabled = false
                vertical = false
            }

            else -> {
                // With no columns in the model, the grid has a single column.
                val colSpan = initialItem.component?.columns ?: 1
                layoutManager = InvisibleHandlingGridLayoutManager(
                    context,
                    colSpan
                ).also {
                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                        // First uses the colSpan of an already bound view holder. Otherwise it
                        // maps the global position through the ConcatAdapter to a section and a
                        // local position, and statically resolves that item's colSpan binding.
                        override fun getSpanSize(position: Int): Int {
                            val holder = findViewHolderForAdapterPosition(position)
                            if (holder != null) {
                                val properties = (holder.itemView as? LatteBaseView<*>)?.viewManager
                                    ?.propertiesState?.value as? LattePropertiesModel
                                return properties?.colSpan ?: 1
                            }
                            (adapter as? ConcatAdapter)?.let { concatAdapter ->
                                val adapters: List<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
                                    concatAdapter.adapters

                                var count = 0
                                // Sections of 3 and 5 items with position 4: the count goes to 3
                                // (4 is not below it), then to 8, so the second section is picked
                                // with local position 4 - 3 = 1.
                                adapters.firstNotNullOfOrNull { adapterB ->
                                    val previousCount = count
                                    count += adapterB.itemCount
                                    if (position < count) {
                                        return@firstNotNullOfOrNull adapterB to position - previousCount
                                    }
                                    null
                                }
                            }?.let {
                                val adapterB = it.first
                                val realPosition = it.second

                                (adapterB as? LatteRecyclerSection)?.getItemModel(realPosition)?.let { item ->
                                    val colFactor = item.common.layoutProperties?.colSpan
                                    // A colSpan that is missing or not numeric gives a span of 1.
                                    return colFactor?.let { bindable ->
                                        bindable.resolveStaticValue(item)
                                    }?.let { resolved ->
                                        TypeInterpreters.asNumber(resolved)?.toInt()
                                    } ?: 1
                                }
                            }

                            // Reached when the adapter is not a ConcatAdapter, the position is
                            // past every section, or the section is not a LatteRecyclerSection.
                            return 1
                        }
                    }
                }
                vertical = true
            }
        }

        // The factory's concatAdapter is installed, which is the shape getSpanSize expects when
        // mapping positions.
        adapter = adapterFactory(
            context,
            initialItem,
            viewManager.getCurrentProvider(),
            lifecycle
        ).concatAdapter
        itemAnimator = NoChangeAnimator()
    }

    /**
     * Reports a child's offset from the list's start edge, both as a fraction of its own size and
     * in pixels, only to receivers that ask for notifications. A vertical child at y = -50 with
     * height 200 gets onScroll(0.25, 50). Any layout manager that is not a vertical
     * LinearLayoutManager is treated as horizontal.
     */
    fun notifyScrollReceiver(child: View) {
        (child as? ScrollNotificationReceiver)?.takeIf { receiver ->
            receiver.needsScrollNotifications
        }?.let {
            val linearLayoutManager =
                layoutManager as? LinearLayoutManager
            if (linearLayoutManager?.orientation == RecyclerView.VERTICAL) {
                it.onScroll(
                    -child.y.toDouble() / child.height,
                    -child.y.toInt()
                )
            } else {
                it.onScroll(
                    -child.x.toDouble() / child.width,
                    -child.x.toInt()
                )
            }
        }
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteRecyclerModel>) {
        val properties = viewManager.propertiesState.value
        applyBackground(properties, overriddenItem.common.hasAction())
        applyPadding(
            context, properties
        )

        // Keeps the lifecycle in step with visibility. If it is started but the view is not
        // visible, it drops to CREATED and stops observing the screen. If it is not started but
        // the view is visible, it copies the screen's state and observes again.
        if (lifecycleActive) {
            lifecycle.let { lifecycle ->
                val needsLifecycleUpdate =
                    when (lifecycle.registry.currentState.isAtLeast((Lifecycle.State.STARTED))) {
                        false -> visibility == View.VISIBLE
                        true -> visibility != View.VISIBLE
                    }

                if (needsLifecycleUpdate) {
                    when (lifecycle.registry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        true -> {
                            lifecycle.registry.currentState = Lifecycle.State.CREATED
                            lifecycle.screenLifecycle.removeObserver(lifecycle)
                        }

                        false -> {
                            lifecycle.registry.currentState = lifecycle.screenLifecycle.currentState
                            lifecycle.screenLifecycle.addObserver(lifecycle)
                        }
                    }
                }
            }
        }

        if (!lifecycleActive) {
            suppressLayout(true)
        }

        val recyclerModel = overriddenItem.component
        ignoreTouches = recyclerModel?.disableTouch ?: false
        val paginated = recyclerModel?.paginatedScroll ?: false

        // The snap helper is created once and reused; when pagination is off it is detached by
        // attaching it to null.
        if (paginated) {
            val snapHelper = pagerSnapHelper ?: PagerSnapHelperWithFirstLastItemIgnore().also {
                pagerSnapHelper = it
            }
            snapHelper.attachToRecyclerView(this)
        } else {
            pagerSnapHelper?.attachToRecyclerView(null)
        }

        // Each new scrollPosition resets stall tracking; null or non-numeric values are ignored.
        viewManager.bindToValue(recyclerModel?.scrollPosition) {
            lastScrollPosition = null
            val fraction = it?.let { value -> TypeInterpreters.asNumber(value) }?.toDouble()
                ?: return@bindToValue

            scrollToFraction(fraction, true)
        }
    }

    fun notifyAllChildren() {
        for (child in 0 until childCount) {
            notifyScrollReceiver(getChildAt(child))
        }
    }

    /**
     * Each call replaces the click listener set by the previous call.
     */
    override fun handleAction(latteActionData: LatteActionData) {
        setOnClickListener {
            viewManager.triggerAction(latteActionData)
        }
    }

    /**
     * Children are not drawn while a scroll made in code settles, so its intermediate positions
     * are not shown.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (skipDrawing) {
            return
        }
        super.dispatchDraw(canvas)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ignoreTouches) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun draw(canvas: Canvas) {
        if (skipDrawing) {
            return
        }
        clipToDrawingRect(canvas)
        super.draw(canvas)
    }

    /**
     * Returns true when a scroll was issued or deferred, and drawing stays hidden. Returns false
     * when the list is already within 0.001 of the target or has stopped moving since the last
     * laid-out attempt.
     */
    fun scrollToFraction(fraction: Double, deferIfNotLaidOut: Boolean): Boolean {
        pendingScrollPosition = fraction
        val currentPosition = fractionBinding.computeFractionalPosition()
        if (currentPosition != null && abs(currentPosition - fraction) < 0.001) {
            return false
        }
        skipDrawing = true
        if (deferIfNotLaidOut && !isLaidOut) {
            return true
        }

        // Two laid-out attempts that land at the same fractional position count as a stall, so
        // onLayout stops retrying.
        if (isLaidOut) {
            val lastPosition = lastScrollPosition
            if (currentPosition != null && lastPosition != null && abs(currentPosition - lastPosition) < 0.001) {
                return false
            }
            lastScrollPosition = currentPosition
        }
        // For fraction 2.25, index 2 and fractionSecond 0.25 are used. If the sizing item is 200
        // px tall with 20 px of vertical margins, the offset is 0.75 × 220 = 165, giving
        // scrollToPositionWithOffset(2, 165).
        val index = fraction.toInt()
        // Sizes from the item before the target, falling back to the first child; with no child
        // the offset is 0.
        val firstItemHolder = findViewHolderForAdapterPosition(index - 1)
        val offset = (firstItemHolder?.itemView ?: getChildAt(0))?.let {
            val fractionSecond = fraction - index
            val margin: Int
            val dimen = if (vertical) {
                margin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin + it.bottomMargin
                } ?: 0
                it.height
            } else {
                margin = (it.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.leftMargin + it.rightMargin
                } ?: 0
                it.width
            }
            (1 - fractionSecond) * (dimen + margin)
        }?.roundToInt() ?: 0
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, offset)

        return true
    }

    /**
     * Posted so that children are notified after the first layout has positioned them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post {
            notifyAllChildren()
        }
    }

    /**
     * A child already laid out with no pending layout is notified at once. Otherwise a one-shot
     * listener removes itself and notifies after the child's next layout.
     */
    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        if (child is ScrollNotificationReceiver) {
            if (ViewCompat.isLaidOut(child))
                if (!child.isLayoutRequested) {
                    notifyScrollReceiver(child)
                    return
                }
            child.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    viewInner: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    viewInner.removeOnLayoutChangeListener(this)
                    notifyScrollReceiver(child)
                }
            })
        }
    }


    /**
     * Detaching parks the lifecycle at CREATED and stops it from following the screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle.let {
            it.registry.currentState = Lifecycle.State.CREATED
            it.screenLifecycle.removeObserver(it)
            return@let it
        }
    }

    /**
     * Layout is skipped entirely until the view is active.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (!lifecycleActive) {
            return
        }

        super.onLayout(changed, left, top, right, bottom)

        if (adapter?.itemCount != totalItems.value) {
            totalItems.value = adapter?.itemCount ?: 0
        }

        // If another scroll was issued, drawing comes back a frame later and the pending target is
        // retried on the next layout. Otherwise the scroll is finished: tracking is cleared and
        // children get their final offsets.
        if (pendingScrollPosition?.let {
                scrollToFraction(it, false)
            } == true) {
            post {
                skipDrawing = false
            }

        } else {
            skipDrawing = false
            lastScrollPosition = null
            pendingScrollPosition = null
            notifyAllChildren()
        }
    }

    /**
     * Children are notified before the superclass handles the scroll change.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        notifyAllChildren()
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * Layout requests are dropped while inactive.
     */
    override fun requestLayout() {
        if (!lifecycleActive) {
            return
        }

        super.requestLayout()
    }
}
