/*
 * Connects one Latte view to its item model, its layout properties and the data that feeds its
 * bindings, and moves the view between visual states. Attaching the view to a window starts two
 * coroutine scopes: the binding scope delivers each registered in-model binding value to its
 * callback, and the view scope turns the item's states into override items. applyOverriddenItem
 * then updates the Yoga layout, alpha and visibility, either at once or through a ValueAnimator,
 * and rebinds everything against the new item. A merged provider is built from the parent
 * provider, the override provider and this view's own flows, cached, and passed on to child Latte
 * views. Detaching cancels both scopes.
 */
package com.lorvidex.latte.views

import android.animation.ValueAnimator
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.forEach
import androidx.lifecycle.flowWithLifecycle
import com.lorvidex.latte.actions.ActionParser
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.compose.toDisplayContext
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyAlpha
import com.lorvidex.latte.extensions.applyBindingsOnAction
import com.lorvidex.latte.extensions.applyDefaultLayout
import com.lorvidex.latte.extensions.finiteOrNull
import com.lorvidex.latte.extensions.getActiveStateFlow
import com.lorvidex.latte.extensions.getEvaluatingFlows
import com.lorvidex.latte.extensions.getYogaNode
import com.lorvidex.latte.extensions.scalePointValue
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.lorvidex.latte.models.LatteAnimationInterpolator
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteOverrideModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.ParsedBinding
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.models.properties.FlexLayoutBorder
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.models.properties.LatteTransitionAnimationModel
import com.lorvidex.latte.repeater.ExternalBindingProvider
import com.lorvidex.latte.repeater.providers.OverridingBindingsDataProvider
import com.lorvidex.latte.repeater.providers.OverridingLatteListProvider
import com.lorvidex.latte.util.dispatcher
import com.lorvidex.latte.views.components.LatteBaseView
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaPositionType
import app.latte.animation.LatteAnimatorUpdateListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The class which should be used to add behaviour to Latte components.
 */
class LatteViewManager<TView : View, TModel : BaseOverridableProperty>(
    internal val view: TView,
    internal val item: LatteItemModel<TModel>,
    private var parentProvider: LatteLayoutCommonProvider,
    internal var overrideProvider: LatteLayoutCommonProvider?
) where TView : LatteBaseView<TModel> {

    /**
     * One dispatcher is shared by both scopes, by the state-collecting coroutine and by the
     * binding step in triggerAction.
     */
    private val latteDispatcher: CoroutineDispatcher = dispatcher

    /**
     * Holds the parent provider until createMergedProvider first runs, and after that every merged
     * provider it builds.
     */
    internal val providerState = MutableStateFlow(parentProvider)
    var onUpdate: (() -> Unit)? = null

    /**
     * The layout and alpha properties now in force, mapped from whichever item was last applied.
     */
    internal val propertiesState = MutableStateFlow(LattePropertiesMapper.mapFromItem(item))

    /**
     * Created already cancelled, so nothing launched here runs before the first attach.
     * onViewAttachedToWindow swaps in a live scope.
     */
    internal var viewScope =
        CoroutineScope(Job() + latteDispatcher + exceptionHandler).apply {
            cancel()
        }

    /**
     * Also starts cancelled, so bindToValue only registers its callback before the first attach.
     * The attach handler then delivers it through bindToStates and refreshBindings.
     */
    internal var bindingScope =
        CoroutineScope(Job() + latteDispatcher + exceptionHandler).apply {
            cancel()
        }

    /**
     * Every time resetBindingScope creates a new scope, each of these is run again with that
     * scope, so an action may run many times over the view's life.
     */
    internal val bindingActions = arrayListOf<(CoroutineScope) -> Unit>()

    /**
     * The item last applied, which is either the base item or the base merged with an override.
     * applyOverriddenItem compares against it to skip repeats, and binding models are looked up in
     * it.
     */
    internal var currentItem = item

    /**
     * Flows this view exposes itself, such as ".pressed". They are merged into the bindings
     * provider after the parent's and the override's.
     */
    private val externalBindings = ExternalBindingProvider()

    private var attachedOnce = false

    /**
     * Offered as the "pressed" binding, but only if the view was clickable at its first attach.
     */
    internal val pressedState = MutableStateFlow(false)

    /**
     * Stays null until createMergedProvider runs. A change to parentProvider or overrideProvider
     * has no effect until that method runs again.
     */
    private var cachedProvider: LatteLayoutCommonProvider? = null

    /**
     * Keyed by binding id, so registering the same id again replaces the earlier callback.
     */
    private val inModelBindingCallbacks =
        hashMapOf<String, BindingCallbackData>()

    /**
     * The animation of the last override that applied one. A later override with no animation of
     * its own animates with it once, which takes the view back out of an animated state.
     */
    private var lastTransition: LatteTransitionAnimationModel? = null

    /**
     * Any running transition is cancelled before the next override is applied, so two animators
     * never drive the same node.
     */
    private var animator: ValueAnimator? = null

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Both scopes were cancelled on detach, or were created cancelled, so they are rebuilt
            // first. resetBindingScope also replays bindingActions on the new scope.
            override fun onViewAttachedToWindow(v: View) {
                resetViewScope()
                resetBindingScope()

                // Clearing hasValue makes the first value after re-attach reach the callback
                // again, even when it equals the value sent before detach.
                inModelBindingCallbacks.values.forEach {
                    it.hasValue = false
                }

                // Registers the base item's action again. An action that fails to parse is skipped
                // without a word.
                item.common.action?.let {
                    ActionParser.parse(it)?.let { action ->
                        view.handleAction(action)
                    }
                }

                view.applyAlpha(propertiesState.value, true)

                // The pressed flow is added only once, because repeated attaches would register
                // the same binding again.
                if (!attachedOnce) {
                    if (view.isClickable) {
                        addBindingFlow("pressed", pressedState)
                    }
                    attachedOnce = true
                }
                // Runs last so that the scopes and the pressed binding already exist when the
                // binding and state flows are collected.
                bindToStates()
            }

            // Cancelling both scopes stops every binding collection and state collection,
            // including the one that might apply the next override.
            override fun onViewDetachedFromWindow(v: View) {
                bindingScope.cancel()
                viewScope.cancel()
                // `currentItem` keeps the item still applied, so the first state emitted after
                // re-attach is compared against it. Unless it is equal, it is applied in full again.
                view.visibility =
                    if (propertiesState.value.display == YogaDisplay.NONE) View.GONE else View.VISIBLE
            }
        })

        // The initial visibility comes from the base item's display, so a view declared with
        // display NONE stays GONE until it is first attached.
        this.view.visibility =
            if (propertiesState.value.display == YogaDisplay.NONE) View.GONE else View.VISIBLE
    }

    /**
     * Applies a merged item and can be called again and again, by state changes or directly. Equal
     * items return early, so collecting the same state twice does no layout work and starts no
     * animation.
     */
    internal fun applyOverriddenItem(
        overriddenItem: LatteItemModel<TModel>,
        overrideModel: LatteOverrideModel<TModel>?
    ) {
        if (currentItem == overriddenItem) {
            return
        }

        currentItem = overriddenItem

        val newProperties = LattePropertiesMapper.mapFromItem(overriddenItem)

        val yogaNode = view.getYogaNode()

        // A transition that is cut off keeps the node values it had reached, and the snapshot
        // below then starts from them.
        animator?.cancel()
        val animationToApply = overrideModel?.animation ?: lastTransition

        // With no animation, layout including sizing and alpha are set at once. When there is no
        // Yoga node, isDirty is null, so layout is always requested in that case.
        if (animationToApply == null) {
            yogaNode?.applyDefaultLayout(view.context, newProperties, applySizing = true)
            view.applyAlpha(newProperties, true)
            if (yogaNode?.isDirty == null || yogaNode.isDirty) {
                view.requestLayout()
            }
        } else {
            // Sizing is not applied here, because the animator carries the node from the snapshot
            // below to newProperties.
            yogaNode?.applyDefaultLayout(view.context, newProperties, applySizing = false)
            view.applyAlpha(newProperties, false)

            val interpolator =
                animationToApply.timingFunction ?: LatteAnimationInterpolator.EASE

            // The inverse of the display density, which turns the node's pixel values into points.
            // At density 2.75, a 5.5 px border becomes 2.0.
            val displayDensity = 1F / Resources.getSystem().displayMetrics.density

            // A snapshot of the node as it is right now, used as the starting point of the
            // animation. Border values that are not finite become null before scaling. A missing
            // node gives RELATIVE positioning and nulls everywhere else.
            val newPropertiesAnimated = LattePropertiesModel(
                alignContent = yogaNode?.alignContent,
                alignItems = yogaNode?.alignItems,
                alignSelf = yogaNode?.alignSelf,
                aspectRatio = yogaNode?.aspectRatio,
                direction = yogaNode?.layoutDirection,
                display = yogaNode?.display,
                flex = yogaNode?.flex,
                flexBasis = yogaNode?.flexBasis?.scalePointValue(displayDensity),
                flexDirection = yogaNode?.flexDirection,
                flexGrow = yogaNode?.flexGrow,
                flexShrink = yogaNode?.flexShrink,
                height = yogaNode?.height?.scalePointValue(displayDensity),
                justifyContent = yogaNode?.justifyContent,
                margin = FlexLayoutSides(
                    left = yogaNode?.getMargin(YogaEdge.LEFT)?.scalePointValue(displayDensity),
                    right = yogaNode?.getMargin(YogaEdge.RIGHT)?.scalePointValue(displayDensity),
                    top = yogaNode?.getMargin(YogaEdge.TOP)?.scalePointValue(displayDensity),
                    bottom = yogaNode?.getMargin(YogaEdge.BOTTOM)?.scalePointValue(displayDensity),
                    start = yogaNode?.getMargin(YogaEdge.START)?.scalePointValue(displayDensity),
                    end = yogaNode?.getMargin(YogaEdge.END)?.scalePointValue(displayDensity)
                ),
                maxHeight = yogaNode?.maxHeight?.scalePointValue(displayDensity),
                maxWidth = yogaNode?.maxWidth?.scalePointValue(displayDensity),
                minHeight = yogaNode?.minHeight?.scalePointValue(displayDensity),
                minWidth = yogaNode?.minWidth?.scalePointValue(displayDensity),
                padding = FlexLayoutSides(
                    left = yogaNode?.getPadding(YogaEdge.LEFT)?.scalePointValue(displayDensity),
                    right = yogaNode?.getPadding(YogaEdge.RIGHT)?.scalePointValue(displayDensity),
                    top = yogaNode?.getPadding(YogaEdge.TOP)?.scalePointValue(displayDensity),
                    bottom = yogaNode?.getPadding(YogaEdge.BOTTOM)?.scalePointValue(displayDensity),
                    start = yogaNode?.getPadding(YogaEdge.START)?.scalePointValue(displayDensity),
                    end = yogaNode?.getPadding(YogaEdge.END)?.scalePointValue(displayDensity),
                ),
                position = FlexLayoutSides(
                    left = yogaNode?.getPosition(YogaEdge.LEFT)?.scalePointValue(displayDensity),
                    right = yogaNode?.getPosition(YogaEdge.RIGHT)?.scalePointValue(displayDensity),
                    top = yogaNode?.getPosition(YogaEdge.TOP)?.scalePointValue(displayDensity),
                    bottom = yogaNode?.getPosition(YogaEdge.BOTTOM)?.scalePointValue(displayDensity),
                    start = yogaNode?.getPosition(YogaEdge.START)?.scalePointValue(displayDensity),
                    end = yogaNode?.getPosition(YogaEdge.END)?.scalePointValue(displayDensity),
                ),
                positionType = yogaNode?.positionType ?: YogaPositionType.RELATIVE,
                width = yogaNode?.width?.scalePointValue(displayDensity),
                flexWrap = yogaNode?.wrap,
                overflow = yogaNode?.overflow,
                border = FlexLayoutBorder(
                    left = yogaNode?.getBorder(YogaEdge.LEFT)?.finiteOrNull()
                        ?.times(displayDensity),
                    right = yogaNode?.getBorder(YogaEdge.RIGHT)?.finiteOrNull()
                        ?.times(displayDensity),
                    top = yogaNode?.getBorder(YogaEdge.TOP)?.finiteOrNull()
                        ?.times(displayDensity),
                    bottom = yogaNode?.getBorder(YogaEdge.BOTTOM)?.finiteOrNull()
                        ?.times(displayDensity),
                ),
                alpha = view.alpha
            )

            // The animator's value runs from 0 to 1. The listener gets the node, this manager, the
            // start snapshot and the target properties.
            animator = ValueAnimator.ofFloat(0F, 1F).apply {
                duration = animationToApply.duration.toLong()
                // Only the two interpolator kinds are mapped. A missing timingFunction was set to
                // EASE above.
                this.interpolator = when (interpolator) {
                    LatteAnimationInterpolator.LINEAR -> LinearInterpolator()
                    LatteAnimationInterpolator.EASE -> AccelerateDecelerateInterpolator()
                }
                addUpdateListener(
                    LatteAnimatorUpdateListener(
                        yogaNode,
                        this@LatteViewManager,
                        newPropertiesAnimated,
                        newProperties
                    )
                )
                start()
            }

            // Records this override's own animation, not the fallback. After A (animated) then B
            // (none), B reuses A's animation and lastTransition becomes null, so a later change
            // without animation is applied at once.
            lastTransition = overrideModel?.animation
        }

        // Visibility is switched at once even during an animation, so a view heading to display
        // NONE disappears at the start of the transition.
        view.visibility =
            if (newProperties.display == YogaDisplay.NONE) View.GONE else View.VISIBLE

        // Published only after the animator has started, so anything reading propertiesState sees
        // the target, not values in between.
        propertiesState.value = newProperties

        overriddenItem.common.action?.let {
            ActionParser.parse(it)?.let { action ->
                view.handleAction(action)
            }
        }
        // Binding collections started for the previous item still refer to its models, so the
        // scope is reset and each callback is resolved again against currentItem.
        view.bindItem(overriddenItem)
        resetBindingScope()
        refreshBindings()
        view.postInvalidate()

        onUpdate?.invoke()
    }

    /**
     * Builds one resolver context from the current provider and uses it for every registered
     * callback.
     */
    private fun refreshBindings() {
        val bindingProviderContext =
            BindingResolverContext.fromLayoutCommonProvider(getCurrentProvider())

        inModelBindingCallbacks.forEach { (_, bindingCallbackData) ->
            fulfillBindingCallback(bindingCallbackData, bindingProviderContext)
        }
    }

    private fun fulfillBindingCallback(
        bindingCallbackData: BindingCallbackData,
        bindingProviderContext: BindingResolverContext
    ) {
        // The callback's model is looked up in the current item. When it is missing, a single null
        // is emitted instead, so the callback is told the value is gone.
        val model = currentItem.inModelBindings[bindingCallbackData.id]

        // Launching in a cancelled bindingScope does nothing. Such a callback is fulfilled later
        // by refreshBindings.
        bindingScope.launch {
            (model?.let {
                LatteBindingResolving.resolveModelFlow(it, bindingProviderContext)
            } ?: flowOf(null))
                .flowWithLifecycle(parentProvider.screenLifecycle)
                .collect { value ->
                    // skip a value that was already delivered
                    if (!bindingCallbackData.hasValue || bindingCallbackData.lastValue != value) {
                        bindingCallbackData.lastValue = value
                        bindingCallbackData.hasValue = true
                        // Callbacks always run on the main thread, because they usually touch the
                        // view.
                        withContext(Dispatchers.Main) {
                            bindingCallbackData.callback(value)
                        }
                    }
                }
        }
    }

    /**
     * Builds and caches the merged provider on first use.
     */
    internal fun getCurrentProvider(): LatteLayoutCommonProvider {
        return cachedProvider ?: createMergedProvider()
    }

    internal fun bindToStates() {
        // Bindings are refreshed even when the item has no states.
        refreshBindings()
        if (item.states.isNotEmpty()) {
            viewScope.launch(latteDispatcher) {
                val bindingProviderContext = BindingResolverContext.fromLayoutCommonProvider(
                    getCurrentProvider()
                )

                // Each state has its own evaluating flow, and getActiveStateFlow reduces them to
                // the override that should be active, or null.
                val flows = item.states.getEvaluatingFlows(bindingProviderContext, false)
                getActiveStateFlow(
                    flows,
                ).flowWithLifecycle(parentProvider.screenLifecycle)
                    .collect { override ->
                        withContext(Dispatchers.Main) {
                            // The base item is always merged with the active override's item, so
                            // leaving every state merges with null instead of the last override.
                            applyOverriddenItem(item.merge(override?.item), override)
                        }
                    }
            }
        }
    }

    /**
     * Does nothing when the value or its id is null. Otherwise it registers the callback and
     * delivers at once only while the binding scope is live.
     */
    fun bindToValue(bindableValue: BindableValue?, callback: (Any?) -> Unit) {
        val bindingId = bindableValue?.id ?: return

        val bindingCallbackData = BindingCallbackData(bindingId, callback)

        inModelBindingCallbacks[bindingId] = bindingCallbackData

        if (bindingScope.isActive) {
            val bindingProviderContext = BindingResolverContext.fromLayoutCommonProvider(
                getCurrentProvider()
            )

            fulfillBindingCallback(
                bindingCallbackData,
                bindingProviderContext
            )
        }
    }

    /**
     * lastValue alone cannot tell "nothing delivered" from "null delivered", so hasValue is kept
     * beside it.
     */
    private class BindingCallbackData(
        val id: String,
        val callback: (Any?) -> Unit
    ) {
        var lastValue: Any? = null
        var hasValue: Boolean = false
    }

    /**
     * Passes the current provider on to the child Latte views.
     */
    fun updateChildrenContext() {
        if (view is ViewGroup) {
            view.forEach {
                if (it is LatteBaseView<*>) {
                    val viewManager = it.viewManager
                    // The child inherits this manager's merged provider as its parent and rebuilds
                    // its own cache from it.
                    viewManager.parentProvider = getCurrentProvider()
                    viewManager.createMergedProvider()
                    // A detached child only gets the new provider now, and binds to it on its next
                    // attach.
                    if (viewManager.view.isAttachedToWindow) {
                        viewManager.resetBindingScope()
                        viewManager.resetViewScope()
                        viewManager.bindToStates()
                    }
                    viewManager.updateChildrenContext()
                }
            }
        }
    }

    internal fun createMergedProvider(): LatteLayoutCommonProvider {
        // The parent's and override's bindings are combined first, then combined with this view's
        // external flows.
        val bindingsProvider = OverridingBindingsDataProvider(
            *arrayOf<LatteBindingsProvider?>(
                OverridingBindingsDataProvider(
                    *arrayOf<LatteBindingsProvider?>(
                        this.parentProvider.bindingsProvider,
                        this.overrideProvider?.bindingsProvider
                    )
                ),
                externalBindings
            )
        )

        // The override provider's root model and hierarchy controller win over the parent's. All
        // other fields are copied from the parent.
        val mergedProvider = this.parentProvider.copy(
            rootModel = (overrideProvider?.rootModel ?: parentProvider.rootModel),
            hierarchyController = overrideProvider?.hierarchyController
                ?: parentProvider.hierarchyController,
            bindingsProvider = bindingsProvider,
            latteListProvider = OverridingLatteListProvider(
                parentProvider.latteListProvider,
                overrideProvider?.latteListProvider
            ),
        )
        this.cachedProvider = mergedProvider
        this.providerState.value = mergedProvider
        return mergedProvider
    }

    fun addBindingFlow(name: String, valueProvider: Flow<Any>) {
        // Names are stored with a leading dot, so "pressed" becomes ".pressed". A second flow with
        // the same name replaces the first.
        externalBindings.bindings[".$name"] = valueProvider

        // Registered with the component binding addition only when the item has an id.
        item.common.id?.let {
            this.parentProvider.componentBindingAddition?.value?.registerBinding(
                it, name, getCurrentProvider().display, valueProvider
            )
        }
    }

    internal fun resetBindingScope() {
        bindingScope.cancel()
        bindingScope =
            CoroutineScope(Job() + latteDispatcher + exceptionHandler)
        // Replayed on every reset, so actions launched on the old scope are cancelled and started
        // again on the new one.
        bindingActions.forEach {
            it(bindingScope)
        }
    }

    internal fun resetViewScope() {
        viewScope.cancel()
        viewScope = CoroutineScope(Job() + latteDispatcher + exceptionHandler)
    }

    /**
     * Does nothing when the current provider has no action dispatcher.
     */
    fun triggerAction(action: LatteActionData) {
        val bindingProviderContext =
            BindingResolverContext.fromLayoutCommonProvider(getCurrentProvider())
        val mergedDispatcher = getCurrentProvider().actionDispatcher ?: return

        mergedDispatcher.launchWithActionHandlingContext(
            getCurrentProvider().toDisplayContext()
                .withElement(ViewContextEntry, ViewContextEntry(view))
        ) {
            // Bindings are resolved against the context taken before launch. A null result stops
            // here, and analytics are not tracked for it either.
            val actionCopy = withContext(latteDispatcher) {
                action.action.applyBindingsOnAction(bindingProviderContext)
            } ?: return@launchWithActionHandlingContext
            mergedDispatcher.executeAction(actionCopy)
            // Analytics are tracked only after executeAction has returned.
            action.analytics?.let {
                LatteConfiguration.analyticsTracker?.invoke(
                    it,
                    AnalyticsType.EVENT,
                    bindingProviderContext,
                    getCurrentProvider().screenIdentifier
                )
            }
        }
    }

    /**
     * Writes data to the binding named by the first token of this value's model. It returns early
     * when there is no model or no first token.
     */
    fun updateBinding(value: BindableValue, data: String) {
        val model = currentItem.inModelBindings[value.id] ?: return

        val bindingString = (model.tokens.firstOrNull() as ParsedBinding?)?.binding ?: return

        // Runs in bindingScope, so the write is not carried out while that scope is cancelled, for
        // example before the first attach or after detach.
        bindingScope.launch {
            this@LatteViewManager.getCurrentProvider().bindingsProvider?.updateBinding(
                bindingString,
                data
            )
        }
    }

    companion object {
        /**
         * Shared by every manager's scopes. A Throwable that is not an Exception is wrapped in one
         * before it is logged.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            LatteLog.logError(
                "Coroutine execution error",
                exception as? java.lang.Exception ?: java.lang.Exception(exception)
            )
        }
    }
}
