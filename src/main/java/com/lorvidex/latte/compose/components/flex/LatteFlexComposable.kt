/*
 * Draws a flex container in Compose and supplies its children as a flow of models.
 * LatteComposeFlex loads the Yoga library and builds a modifier chain. When overflow is SCROLL, it
 * adds a size guard, constraint capture, coordinate saving and a horizontal or vertical scroll
 * chosen by flex direction. If the item also has an id, it registers a scroll-to function backed
 * by a target map that it passes to LatteFlexYogaBody. registerFlexComposable binds the "flex"
 * type to this composable and to inflateFlex, which expands a repeater into one child per binding
 * set or else yields the model itself.
 */
package com.lorvidex.latte.compose.components.flex

import android.app.Application
import android.content.Context
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.ScrollToRegistry
import com.lorvidex.latte.compose.lattePressedBinding
import com.lorvidex.latte.compose.latteClickable
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.extensions.applyBorderPadding
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.init.AsyncYogaLoader
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.repeater.providers.OverridingLatteListProvider
import com.lorvidex.latte.repeater.providers.withBindingsProvider
import com.lorvidex.latte.repeater.resolveRepeaterFlow
import com.lorvidex.latte.util.compose.captureConstraints
import com.lorvidex.latte.util.compose.LocalParentScrollerCoordinates
import com.lorvidex.latte.util.compose.saveCoordinates
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
@Suppress("CyclomaticComplexMethod", "MagicNumber", "NestedBlockDepth")
public fun LatteComposeFlex(modifier: Modifier, item: ResolvedLatteItemModel<EmptyLatteComponentModel>) {
    val flexModifier = modifier
    val context = LocalContext.current
    val yogaLoader = AsyncYogaLoader
    // Runs on every composition, before LatteFlexYogaBody does any Yoga layout.
    yogaLoader.loadYogaLibrary(context.applicationContext as Application)

    val common = item.item.common
    val id = common.id
    val properties = item.properties.value
    // Filled by captureConstraints only in the scroll branch; otherwise it keeps the default
    // Constraints() of zero minimums and unbounded maximums.
    val parentConstraints = remember { mutableStateOf(Constraints()) }

    var scrollCoordinates: MutableState<LayoutCoordinates?>? = null
    var flexModifierWithScroll = flexModifier

    // Scroll adjustments and scroll-to registration
    var scrollToMap: HashMap<String, Float>? = null

    if (properties.overflow == YogaOverflow.SCROLL) {
        val scrollState = rememberScrollState()
        val savedCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
        scrollCoordinates = savedCoordinates

        val horizontalScroller =
            properties.flexDirection == YogaFlexDirection.ROW ||
                properties.flexDirection == YogaFlexDirection.ROW_REVERSE

        // Outermost wrapper, so padding, border and the click handling added below sit inside the
        // scrolled content.
        flexModifierWithScroll = flexModifierWithScroll
            .layout { measurable, constraints ->
                val fixedConstraints = if ((!constraints.hasBoundedWidth && horizontalScroller) ||
                    !(constraints.hasBoundedHeight || horizontalScroller)
                ) {
                    LatteLog.logDebug(
                        "Warning: nested scroll detected. Hiding offending view " +
                            "(id = $id)..."
                    )
                    Constraints.fixed(0, 0)
                } else {
                    constraints
                }

                val placeable = measurable.measure(fixedConstraints)
                layout(placeable.width, placeable.height, emptyMap()) {
                    placeable.place(0, 0)
                }
            }
            .captureConstraints(parentConstraints, horizontalScroller, !horizontalScroller)
            .saveCoordinates(savedCoordinates)
            .let { if (horizontalScroller) it.horizontalScroll(scrollState) else it.verticalScroll(scrollState) }

        if (id != null) {
            val coroutineScope = rememberCoroutineScope()
            val scrollTargets = remember { HashMap<String, Float>() }
            // Keyed on scope, id and scroll state, so a new closure is built and re-registered
            // whenever any of them changes.
            val scrollToMethod = remember<suspend (String) -> Boolean>(coroutineScope, item.item.common.id, scrollState) {
                scrollTo@{ scrollId: String ->
                    val itemLocation: Float? = scrollTargets[scrollId]

                    // An id with no recorded offset in scrollTargets reports false and leaves the
                    // scroll position alone.
                    if (itemLocation == null) {
                        return@scrollTo false
                    } else {
                        coroutineScope.launch {
                            // Scrolls by a delta from the current position. A target of 480.6
                            // rounds to 481, and with value 200 the scroll moves by 281. join
                            // makes the caller wait until the spring animation ends before true is
                            // returned.
                            scrollState.animateScrollBy(
                                (itemLocation.roundToInt() - scrollState.value).toFloat(),
                                animationSpec = SpringSpec()
                            )
                        }.join()

                        return@scrollTo true
                    }
                }
            }
            // Registration happens after each successful composition. It is skipped when the
            // display context has no ScrollToRegistry.
            SideEffect {
                item.context[ScrollToRegistry]?.register(id, scrollToMethod)
            }
            // The same map goes to LatteFlexYogaBody as scrollToMap. It stays null for
            // non-scrolling or id-less flexes.
            scrollToMap = scrollTargets
        }
    }

    var resultModifier = flexModifierWithScroll.latteClickable(item, context)
        .applyMarginPadding(properties.padding)
        .applyBorderPadding(properties.border)
        .lattePressedBinding(item)

    // Scrolling content is always clipped, as is any flex with overflow HIDDEN.
    if (scrollCoordinates != null || properties.overflow == YogaOverflow.HIDDEN) {
        resultModifier = resultModifier.clipToBounds()
    }
    // CompositionLocalProvider returns Unit, so the elvis branch runs only when there is no
    // scroller. Nested content sees these coordinates only in the scroll case.
    scrollCoordinates?.let {
        CompositionLocalProvider(LocalParentScrollerCoordinates provides it) {
            LatteFlexYogaBody(resultModifier, item, scrollToMap, parentConstraints)
        }
    } ?: LatteFlexYogaBody(resultModifier, item, scrollToMap, parentConstraints)
}

/**
 * Ties the "flex" component type to both its Compose renderer and its child-flow factory.
 */
public fun LatteComponentRegistration<EmptyLatteComponentModel>.registerFlexComposable() {
    componentType = "flex"
    setComposeFactory { modifier, item ->
        LatteComposeFlex(modifier, item)
    }
    flowFactory = ::inflateFlex
}

/**
 * Produces the child list for a flex model. A repeater yields a child per binding set, re-emitted
 * whenever the repeater flow emits. A model without one yields a single emission holding itself.
 */
private fun inflateFlex(
    context: Context,
    model: LatteItemModel<*>,
    modelContext: LatteDisplayContext
): Flow<List<ChildLatteItemModel<*>>> {
    val repeater = model.common.repeater
    return if (repeater != null) {
        val currentId = model.common.id
        val resolvedContext = BindingResolverContext.create(modelContext, context, currentId)

        val contextualProvider = modelContext[LatteListProvider]
        val contextualAddition = modelContext[RepeaterAutoBindingsAddition]
        val flow = resolveRepeaterFlow(
            repeater,
            resolvedContext,
            contextualProvider,
            contextualAddition
        ).let { if (repeater.extendsPageLoading) it else it.onStart { emit(emptyList()) } }

        // Falls back from the repeater id to the model id and then to the repeater source.
        val stableId = repeater.id ?: currentId ?: repeater.source
        flow.map { repeaterBindings ->
            repeaterBindings.map { repeaterListBindings ->

                val modelId = repeaterListBindings.id?.let { "$stableId-$it" }
                // Clearing the repeater keeps the copied child from being expanded again when it
                // is inflated.
                val itemModel = model
                    .copy(
                        common = model.common.copy(repeater = null)
                    )
                    .let {
                        it.copy(
                            common = it.common.copy(id = modelId)
                        )
                    }

                val itemContext = modelContext.withBindingsProvider(repeaterListBindings.bindings)

                // This child's nested lists take precedence over the provider inherited from the
                // parent context.
                val listProvider = OverridingLatteListProvider(
                    modelContext[LatteListProvider],
                    repeaterListBindings.nestedLists
                )

                ChildLatteItemModel(itemModel, itemContext.withElement(LatteListProvider, listProvider))
            }
        }
    } else {
        // Without a repeater, the model and context pass through unchanged as the only child.
        val item = ChildLatteItemModel(model, modelContext)
        flowOf(listOf(item))
    }
}
