/*
 * Bridges Latte's view-based rendering and Jetpack Compose in both directions.
 * createLatteComposableRenderingInstructions hosts a ComposeView inside the Android view tree.
 * That ComposeView resolves its item into a lifecycle-aware flow and copies the resolved display
 * state onto its Yoga node. toDisplayContext turns the view-side layout provider into the keyed
 * LatteDisplayContext that this resolution needs. createViewComposable goes the other way: it
 * rebuilds a provider from the Compose-side context, hosts the registered view through AndroidView
 * and reports when it becomes visible or hidden. findItemModel reads the item back from either
 * kind of view, using the tag the first function sets.
 */
@file:JvmName("LatteComposeInteropKt")

package com.lorvidex.latte.compose

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.flowWithLifecycle
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.components.tab.LatteTabController
import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.ViewSubcontextHolder
import com.lorvidex.latte.displays.ComposeLatteDisplay
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.displays.PaginatedLatteDisplay
import com.lorvidex.latte.extensions.getYogaNode
import com.lorvidex.latte.extensions.toInitializedLazy
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.pages.LegacyLatteMultiPageController
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.util.dispatcher
import com.lorvidex.latte.util.video.PlayerProvider
import com.lorvidex.latte.views.BlankView
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewIdStorage
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.components.base.DefaultRenderingInstructions
import com.facebook.yoga.YogaDisplay
import kotlinx.coroutines.Dispatchers

/**
 * Creates view rendering instructions for embedding a Latte item
 * as a Compose child inside the View hierarchy.
 */
internal fun createLatteComposableRenderingInstructions(
    initialItem: LatteItemModel<*>,
    parentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?,
): DefaultRenderingInstructions<BaseOverridableProperty> {
    // The unchecked cast lets every item share the BaseOverridableProperty-typed instructions; the
    // lambda below is the view factory they call.
    return DefaultRenderingInstructions(
        initialItem = initialItem as LatteItemModel<BaseOverridableProperty>,
        parentProvider = parentProvider,
        overrideProvider = provider,
    ) { viewContext, initialViewItem, viewParentProvider, _ ->
        val composeView = ComposeView(viewContext)
        // The context is built once per created view, outside setContent, so recomposition reuses
        // the same instance and the remember key below stays stable.
        val displayContext = viewParentProvider.toDisplayContext()

        composeView.setContent {
            @Suppress("UNCHECKED_CAST")
            val initialModel = initialViewItem as LatteItemModel<BaseOverridableProperty>
            val androidContext = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on model and context, so the resolve flow is rebuilt only when one of them
            // changes, not on every recomposition.
            val resolvedItemFlow =
                remember(initialModel, displayContext) {
                    // flowWithLifecycle pauses collection while the lifecycle is below its active
                    // state and resumes it when the lifecycle becomes active again.
                    initialModel.resolveLatteTree(
                        androidContext,
                        displayContext,
                        dispatcher,
                    ).flowWithLifecycle(lifecycleOwner.lifecycle)
                }
            // Until the flow first emits, DEFAULT stands in, so the first frame renders from it.
            val resolvedModel by resolvedItemFlow.collectAsState(
                initial = ResolvedLatteItemModel.DEFAULT,
            )

            // A hidden item renders no content and also sets its Yoga node to NONE, so the
            // surrounding Yoga layout leaves no space for it. Showing the item restores FLEX. Both
            // branches run on every recomposition, so the node follows the latest resolved value.
            if (resolvedModel.properties.value.display != YogaDisplay.NONE) {
                renderItem(
                    resolvedModel,
                    modifier = Modifier,
                )
                // The safe call skips the update when the view has no Yoga node.
                composeView.getYogaNode()?.display = YogaDisplay.FLEX
            } else {
                composeView.getYogaNode()?.display = YogaDisplay.NONE
            }
        }

        // findItemModel reads this tag for ComposeView instances. It holds the initial item, not
        // the resolved one.
        composeView.tag = initialViewItem
        composeView
    }
}

/**
 * Finds the [LatteItemModel] associated with a rendered Android view.
 */
internal fun View.findItemModel(): LatteItemModel<*>? {
    // Views that are neither Latte views nor ComposeViews yield null.
    return when (this) {
        is LatteBaseView<*> -> viewManager.item
        is ComposeView -> tag as? LatteItemModel<*>
        else -> null
    }
}

/**
 * Converts a layout provider into a display context consumed by Latte composition APIs.
 */
internal fun LatteLayoutCommonProvider.toDisplayContext(): LatteDisplayContext {
    // The display is read once, so the theme, the controller and the DisplayContext entry all use
    // the same instance.
    val displayModel = display
    val themeProvider = StaticThemeProvider(displayModel.context)
    // A multi-page controller exists only for paginated displays; otherwise this is null and the
    // entry is dropped below.
    val controller =
        (displayModel as? PaginatedLatteDisplay)?.let {
            LegacyLatteMultiPageController(rootPageSource, it)
        }

    // mapNotNull drops pairs whose value is null, so absent services are missing keys rather than
    // null entries. Each lazy { } entry creates a new instance on first access, scoped to this one
    // context.
    val map =
        listOf(
            LatteModel.Companion to rootModel.toInitializedLazy(),
            LatteMultiPageController.Companion to controller.toInitializedLazy(),
            LatteContentBlockController to contentBlockController,
            LatteBindingsProvider.Companion to bindingsProvider.toInitializedLazy(),
            LatteTransformerRegistry.Companion to lazyOf(transformerRegistry),
            LatteActionDispatcher.Companion to actionDispatcher.toInitializedLazy(),
            LatteListProvider.Companion to latteListProvider.toInitializedLazy(),
            ComponentBindingAddition.Companion to componentBindingAddition,
            RepeaterAutoBindingsAddition.Companion to repeaterAutoBindingsAddition,
            LatteDisplay.Companion to lazyOf(displayModel),
            PlayerProvider.Companion to playerProvider.toInitializedLazy(),
            ScrollToRegistry.Companion to lazy { ScrollToRegistry() },
            LatteTabController.Companion to lazy { LatteTabController(null) },
            ThemeProvider.Companion to lazyOf(themeProvider),
            ViewSubcontextHolder.Companion to lazy { ViewSubcontextHolder() },
        ).mapNotNull { (key, value) ->
            value?.let { key to it }
        }.toMap()

    // The map is wrapped as is; later lookups go by these companion keys.
    return LatteDisplayContext(map)
}

/**
 * Wraps a view-based component registration as a composable that reports
 * when the rendered view scrolls in and out of sight.
 */
internal fun createViewComposable(
    registration: LatteComponentRegistration<BaseOverridableProperty>,
): @Composable (Modifier, ResolvedLatteItemModel<BaseOverridableProperty>) -> Unit =
    { modifier, resolvedLatteItemModel ->
        val rootLifecycleOwner = LocalLifecycleOwner.current.lifecycle
        val visibilityTracker =
            remember {
                // Remembered so one tracker survives recomposition; the AndroidView factory
                // registers its child with this same instance.
                LayoutHierarchyController(rootLifecycleOwner, false, true)
            }
        val context = resolvedLatteItemModel.context

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val renderingParentProvider =
            LatteLayoutCommonProvider(
                LatteModel(),
                lifecycle,
                LattePageSource(null, "", null),
                LayoutHierarchyController(lifecycle, true),
                LatteViewIdStorage(),
                null,
                context[LatteBindingsProvider],
                context[LatteTransformerRegistry] ?: LatteTransformerRegistry(),
                context[LatteActionDispatcher],
                context[LatteListProvider],
                context.getLazy(ComponentBindingAddition),
                context.getLazy(RepeaterAutoBindingsAddition),
                ComposeLatteDisplay(LocalContext.current, lifecycle),
                context[PlayerProvider],
                context[ScreenIdentifier],
                mapOf(),
            )

        val renderingInstructions =
            registration.viewRenderingInstructionsFactory(
                LocalContext.current,
                resolvedLatteItemModel.item,
                renderingParentProvider,
                null,
            )

        AndroidView(
            factory = {
                val parent = FrameLayout(it)
                val child = renderingInstructions.createView(parent) ?: BlankView(it)
                visibilityTracker.registerView(child)
                child
            },
            modifier = modifier.composed {
                // The flag lives in the composed modifier's state, so transitions are detected
                // across layout passes.
                var isVisible by remember { mutableStateOf(false) }
                // Runs after every layout pass that moves or resizes the view, including
                // scrolling.
                this.onGloballyPositioned { layoutCoordinates ->
                    // Counts as visible once at least 1% of the view's area lies within its window bounds.
                    val visibleArea =
                        layoutCoordinates.boundsInWindow().run { (bottom - top) * (right - left) }
                    // This is the view's own measured size, not the window's, so the ratio is the
                    // share of the view left after clipping.
                    val screenArea = layoutCoordinates.size.run { height * width }
                    // Example: a 200x100 view (20000) clipped to 200x10 gives 2000/20000 = 0.1, so
                    // it is visible. Clipped to 200x1, it gives exactly 0.01 and still counts as
                    // visible.
                    val visibleShareFlow = visibleArea / screenArea.toFloat()
                    // For a zero-size view, 0/0 yields NaN; the comparison is then false and the
                    // view counts as hidden.
                    val newIsVisible = visibleShareFlow >= 0.01f

                    // Callbacks fire only on a change, so repeated layout passes in the same state
                    // do not report again.
                    if (newIsVisible != isVisible) {
                        if (newIsVisible) {
                            visibilityTracker.onItemVisible()
                        } else {
                            visibilityTracker.onItemHidden()
                        }
                        // The flag is updated only after the callback has run.
                        isVisible = newIsVisible
                    }
                }
            },
        )
    }
