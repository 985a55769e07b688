/*
 * Registers the tab content component so that it is never composed directly but expands into the
 * child for the selected tab. The compose factory throws. The flow factory finds the
 * LatteTabController and follows the selected-index flow of the tab bar the model names. For each
 * index it emits a single flex item holding only the matching child, and it sends the analytics
 * entry for that index if one exists.
 */
package com.lorvidex.latte.compose.components.tab

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.models.LatteTabContentModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal val tabContent: (@Composable (Modifier, ResolvedLatteItemModel<*>) -> Unit) =
    { _, _ ->
        // tab content is never rendered directly, only through inflation
        throw UnsupportedOperationException(
            "Tab content cannot be rendered directly, it must go through " +
                    "inflation process instead"
        )
    }

internal fun LatteComponentRegistration<LatteTabContentModel>.registerTabContentComposable() {
    setComposeFactory(tabContent)
    // Without a tab controller in the display context, or without a tabBarId, the flow emits one
    // empty list, so nothing is shown.
    flowFactory = { context, model, displayContext ->
        displayContext.get(LatteTabController)?.let { tabController ->
            model.component?.tabBarId?.let { tabBar ->
                // Shows only the child at the selected tab index, wrapped in a flex container
                tabController.getSelectedTabFlow(tabBar).map { selectedIndex ->
                    val latteItemModel = model.common.children?.getOrNull(selectedIndex)
                    // Analytics entries are keyed by the index as text, so index 2 looks up "2".
                    // This runs on every emission, including the current value a collector
                    // receives first.
                    model.component?.analytics?.get(selectedIndex.toString())?.let {
                        LatteConfiguration.analyticsTracker?.invoke(
                            it, AnalyticsType.EVENT,
                            BindingResolverContext.create(
                                displayContext,
                                context,
                                model.common.id,
                            ),
                            displayContext.get(ScreenIdentifier)
                        )
                    }
                    // An index past the last child makes getOrNull return null, so an empty flex
                    // wrapper is emitted instead of failing. The copy takes type flex and drops
                    // the tab component.
                    listOf(
                        model.copy(
                            common = model.common.copy(
                                type = "flex",
                                children = listOfNotNull(latteItemModel)
                            ),
                            component = null
                        ).let {
                            ChildLatteItemModel(it, displayContext)
                        }
                    )
                }
            } ?: flowOf(emptyList())
        } ?: flowOf(emptyList())
    }
}
