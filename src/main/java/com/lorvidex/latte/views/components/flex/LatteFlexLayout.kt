/*
 * Renders a Latte item model as a Yoga flex container. Construction binds the item's layout,
 * padding and background onto the Yoga node, builds child views through the component registry,
 * and sets up scroll key frames when the item declares any. Scroll updates arrive through
 * onScroll, which drives the key frame manager and passes the update on to children that ask for
 * it. The last update is kept so children added later can be caught up. Visibility and pressed
 * state are mirrored into the view manager's state, and touch handling is switched off while alpha
 * is near zero.
 */
package com.lorvidex.latte.views.components.flex

import com.lorvidex.latte.component.LatteComponentRegistration
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.latte.runnables.MultiActionClickListener
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.compose.findItemModel
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyDefaultLayout
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.extensions.clipToDrawingRect
import com.lorvidex.latte.extensions.isDefinedFloat
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.ScrollNotificationReceiver
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaOverflow
import kotlinx.coroutines.flow.MutableStateFlow

@SuppressLint("ViewConstructor")
open class LatteFlexLayout constructor(
    context: Context,
    item: LatteItemModel<out BaseOverridableProperty>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider? = null
) : YogaLayout(context), LatteBaseView<BaseOverridableProperty>, ScrollNotificationReceiver {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Last scroll update, stored as (position in pixels, scroll state); addView replays it to
     * late-added children, swapping the order back for onScroll.
     */
    var lastScrollState: Pair<Int, Double>? = null
    /**
     * Set by setupChildren; together with keyFrameManager it decides needsScrollNotifications, so
     * a parent forwards scroll to this layout only when one of them is present.
     */
    var hasScrollListeningChild = false

    /**
     * Holds the isShown value seen on a screen resume; it is written only from the lifecycle
     * observer in onVisibilityChanged.
     */
    val visibilityFlow = MutableStateFlow(false)
    @Suppress("UNCHECKED_CAST")
    override val viewManager =
        LatteViewManager(this, item as LatteItemModel<BaseOverridableProperty>, initialParentProvider, provider)

    /**
     * Created in init only when the item declares scroll key frames; otherwise it stays null and
     * the key frame call in onScroll does nothing.
     */
    private var keyFrameManager : FlexKeyFrameManager? = null

    init {
        layoutTransition = null
        @Suppress("UNCHECKED_CAST")
        bindItem(item as LatteItemModel<BaseOverridableProperty>)
        clipChildren = false
        setupChildren(item, context)
        item.common.scrollKeyFrames.takeIf{ it.isNotEmpty() }?.let {
            keyFrameManager = FlexKeyFrameManager(this, it)
            keyFrameManager?.applyPosition(0.0, 0) // To start at the normal position
        }
    }

    override fun onScroll(scrollState: Double, scrollPosition: Int){
        // Key frames get the position in density-independent units, e.g. 300 px at density 3.0
        // becomes 100, while children receive the raw pixel position.
        keyFrameManager?.applyPosition(scrollState, (scrollPosition / context.resources.displayMetrics.density).toInt())

        for (i in 0 until childCount) {
            val currentView = getChildAt(i)
            if (currentView is ScrollNotificationReceiver && currentView.needsScrollNotifications) {
                currentView.onScroll(scrollState, scrollPosition)
            }
        }
        lastScrollState = scrollPosition to scrollState
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (child is ScrollNotificationReceiver && child.needsScrollNotifications) {
            // A child that is already laid out with no pending layout gets the replay at once;
            // otherwise the replay waits for its first layout change.
            if (ViewCompat.isLaidOut(child) && !child.isLayoutRequested) {
                lastScrollState?.let { child.onScroll(it.second, it.first) }
            } else {
                child.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener is one-shot: it removes itself so later relayouts do not
                        // replay an old scroll state.
                        view.removeOnLayoutChangeListener(this)
                        lastScrollState?.let { child.onScroll(it.second, it.first) }
                    }
                })
            }
        }
    }

    override fun bindItem(overriddenItem: LatteItemModel<BaseOverridableProperty>) {
        val state = viewManager.propertiesState.value
        val flexNode = yogaNode

        // Sizing and the default layout come from the current properties state, not from
        // overriddenItem, which is read only to decide the press effect.
        flexNode.applyDefaultLayout(context, state, applySizing = true)

        val commonFlex = flexNode

        val padding = state?.padding ?: FlexLayoutSides()
        applyPadding(commonFlex, context, YogaEdge.TOP, padding.top)
        applyPadding(commonFlex, context, YogaEdge.BOTTOM, padding.bottom)

        // Horizontal padding uses either the left/right pair or the start/end pair: if left or
        // right holds a defined float, start and end are given null, otherwise left and right are.
        val isLtrRtlSet =
            padding.left?.value.isDefinedFloat() || padding.right?.value.isDefinedFloat()

        if (isLtrRtlSet) {
            applyPadding(commonFlex, context, YogaEdge.START, null)
            applyPadding(commonFlex, context, YogaEdge.END, null)
            applyPadding(commonFlex, context, YogaEdge.LEFT, padding.left)
            applyPadding(commonFlex, context, YogaEdge.RIGHT, padding.right)
        } else {
            applyPadding(commonFlex, context, YogaEdge.LEFT, null)
            applyPadding(commonFlex, context, YogaEdge.RIGHT, null)
            applyPadding(commonFlex, context, YogaEdge.START, padding.start)
            applyPadding(commonFlex, context, YogaEdge.END, padding.end)
        }

        this.applyBackground(state, supportsMarketingPressEffect = overriddenItem.common.hasAction())
    }

    override fun handleAction(data: LatteActionData) {
        setOnClickListener(MultiActionClickListener(2, this, data))
    }

    /**
     * Copies layout properties from a child onto its Yoga node. Latte views supply their current
     * state, and other views are mapped from the item model found on them. Views with no model
     * leave the node unchanged.
     */
    override fun applyChildProperties(child: View, node: YogaNode) {
        when (child) {
            is LatteBaseView<*> -> {
                node.applyDefaultLayout(
                    context,
                    child.viewManager.propertiesState.value,
                    applySizing = true
                )
            }
            else -> {
                val itemModel = child.findItemModel()
                itemModel?.let {
                    val properties = LattePropertiesMapper.mapFromItem(it)
                    node.applyDefaultLayout(context, properties, applySizing = true)
                }
            }
        }
        // GONE children get display NONE so Yoga skips them in layout; this method never switches
        // display back for visible children.
        if (child.visibility == GONE) {
           node.display = YogaDisplay.NONE
        }
    }

    override val needsScrollNotifications: Boolean
        get() = keyFrameManager != null || hasScrollListeningChild

    open fun setupChildren(
        item: LatteItemModel<out BaseOverridableProperty>,
        context: Context
    ) {
        val children = item.common.children
        // Items with a repeater build no children here and return before hasScrollListeningChild
        // is computed, leaving it unchanged.
        if (item.common.repeater != null) {
            return
        }
        children?.forEach {
            // Child types with no registration are skipped without error.
            val uiComponentRegistration = LatteComponentRegistry.get(it.common.type) ?: return@forEach
            @Suppress("UNCHECKED_CAST")
            val viewRendererInstructions =
                (uiComponentRegistration as LatteComponentRegistration<BaseOverridableProperty>).viewRenderingInstructionsFactory.invoke(
                    context,
                    it as LatteItemModel<BaseOverridableProperty>,
                    this.viewManager.getCurrentProvider(),
                    null
                )
            viewRendererInstructions.addComponentToParent(this, DEFAULT_INDEX - 1)
        }

        // True when any child model has a repeater or is a contentBlock, or when any attached view
        // reports that it needs scroll notifications. The elvis binds before ||, so a null
        // children list still checks the attached views.
        hasScrollListeningChild = children?.any {
            it.common.repeater != null || it.common.type == "contentBlock"
        } ?: false || this.children.any { (it as? ScrollNotificationReceiver)?.needsScrollNotifications == true }
    }

    override fun onDraw(canvas: Canvas) {
        // Clips only for hidden overflow; other overflow values let children draw outside the
        // bounds, in line with clipChildren = false set in init.
        if (viewManager.propertiesState.value.overflow == YogaOverflow.HIDDEN) {
            this.clipToDrawingRect(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercept and do nothing if we have been hidden.
        if (alpha <= 0.001) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Intercept and do nothing if we have been hidden.
        if (alpha <= 0.001) {
            // Returning false reports the event as unhandled, so it is not consumed by this view.
            return false
        }
        return super.onTouchEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val provider = viewManager.getCurrentProvider()
        val lifecycle = provider.screenLifecycle
        // lateinit lets the lambda refer to its own observer so that it can unregister itself.
        lateinit var observer: LifecycleEventObserver
        // Each visibility change registers a new observer. It updates visibilityFlow on the next
        // ON_RESUME and removes itself then, or on ON_DESTROY.
        observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            when(event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (this.isShown != visibilityFlow.value) {
                        visibilityFlow.value = this.isShown
                    }
                    lifecycle.removeObserver(observer)
                }
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycle.removeObserver(observer)
                }
                else -> {
                    // Do nothing
                }
            }
        }
        lifecycle.addObserver(observer)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun removeAllViews() {
        // Children are reported before super.removeAllViews, because after that call childCount is
        // zero and they can no longer be reached.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            viewManager.getCurrentProvider().hierarchyController.notifyViewRemoved(child)
        }
        super.removeAllViews()
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        val pressedState = viewManager.pressedState
        // Mirrors the view's pressed state into the view manager, writing only when the value
        // differs.
        if (pressed != pressedState.value) {
            pressedState.value = pressed
        }
    }
}
