/*
 * Renders a horizontal tab bar whose selected index lives in a per-id flow held by the tab
 * controller found in the item's context. It also gives each child a `.tabSelected` binding that
 * compares that flow with the child's position. A click writes the child's index to the flow and
 * to the saved-state handle, then runs the child's own action, which was stripped before
 * rendering. On first composition the bar also registers the same flow as the named binding
 * "tabSelectedIndex" on the display.
 */
package com.lorvidex.latte.compose.components.tab

import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.compose.triggerActionFromMap
import com.lorvidex.latte.compose.components.flex.YogaLayoutComposable
import com.lorvidex.latte.compose.components.flex.withYogaData
import com.lorvidex.latte.compose.components.flex.withYogaData
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.repeater.providers.withBindingsProvider
import com.lorvidex.latte.util.compose.constantState
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaFlexDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The root container for a Tab component. It lays out the tab labels in a row and
 * updates the selected tab index when a label is clicked.
 */
@Composable
fun LatteTabBar(
    modifier: Modifier,
    item: ResolvedLatteItemModel<EmptyLatteComponentModel>
) {
    val latteId = item.item.common.id
    val context = LocalContext.current
    val controller = item.context.get(LatteTabController)

    // With no keys, remember runs this block only on the first composition of this call site, so
    // the binding is registered once and not on every recomposition. The remembered true is
    // otherwise unused.
    remember {
        if (latteId != null) {
            val display = item.context.getViewSubcontextElement(LatteDisplay).value
            val tabSelectedFlow = controller?.getSelectedTabFlow(latteId)
            val mutableValue = tabSelectedFlow

            // If no display is found in the view subcontext or there is no controller, nothing is
            // registered and "tabSelectedIndex" is not exposed for this id.
            if (display != null && mutableValue != null) {
                item.context.get(ComponentBindingAddition)?.registerBinding(
                    id = latteId,
                    name = "tabSelectedIndex",
                    display = display,
                    valueProvider = mutableValue
                )
            }
        }
        true
    }

    // If any child sets flex or flexGrow, the modifier is used as given. Only when none do is
    // horizontal scrolling added, because horizontalScroll measures content with unbounded width,
    // which flex growth could not fill.
    val hasFlexChildren = item.resolvedChildren.any { child ->
        val layoutProps = child.item.common.layoutProperties

        layoutProps?.flex != null || layoutProps?.flexGrow != null
    }

    val scrollModifier = if (hasFlexChildren) {
        modifier
    } else {
        modifier.horizontalScroll(rememberScrollState())
    }

    // Prepare Layout Model for Row
    val layoutModel = LattePropertiesModel(
        alignItems = YogaAlign.STRETCH,
        flexDirection = YogaFlexDirection.ROW
    )

    YogaLayoutComposable(
        modifier = scrollModifier.withYogaData(layoutModel, constantState(YogaAlign.AUTO)),
        content = {
            item.resolvedChildren.forEachIndexed { index, childRel ->
                key(childRel.item.common.id) {
                    // The key ties each child's composition state to its id, so reordering
                    // children keeps that state with the right child. The action is captured here
                    // because the copy below clears it.
                    val childAction = childRel.item.common.action

                    // The child's own action is removed; the tab bar triggers it on click instead
                    val cleanCommon = childRel.item.common.copy(
                        action = null
                    )

                    val cleanItem = childRel.item.copy(common = cleanCommon)

                    // This unchecked cast widens the child's property type so that renderItem
                    // accepts it. The item itself is unchanged apart from its cleared action.
                    @Suppress("UNCHECKED_CAST")
                    val childUiItem = (childRel as ResolvedLatteItemModel<BaseOverridableProperty>)
                        .copy(item = cleanItem as LatteItemModel<BaseOverridableProperty>)

                    renderItem(
                        item = childUiItem,
                        modifier = Modifier.clickable {
                            // When the bar has no id, a click does nothing at all: the selection
                            // stays the same and the child's action does not run.
                            if (latteId != null) {
                                controller?.let {
                                    val flow = controller.getSelectedTabFlow(latteId)
                                    // For example, clicking the third child sets the value to 2,
                                    // after which only the child at index 2 sees `.tabSelected` as
                                    // true.
                                    flow.value = index
                                    // The index is stored under "LatteTab_" plus the bar id. This
                                    // step is skipped when the controller has no saved-state
                                    // handle.
                                    controller.savedStateHandle?.set("LatteTab_$latteId", index)
                                }
                                if (childAction != null) {
                                    item.context.triggerActionFromMap(
                                        context,
                                        childAction
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    )
}

/**
 * Registers a display context factory that gives each tab bar child a `.tabSelected`
 * binding telling whether that child is the selected tab.
 */
fun LatteComponentRegistration<EmptyLatteComponentModel>.registerTabBarChildContextProvider() {
    // Each child's context wraps parentContext with this provider. Here index is the child's
    // position, the same index LatteTabBar writes on click, so the comparison below matches the
    // clicked child.
    displayContextFactory = { _, parent, _, index, parentContext ->
        val parentId = parent.common.id
        val controller = parentContext.get(LatteTabController)

        parentContext.withBindingsProvider(object : LatteBindingsProvider {
            override fun observeBinding(binding: String): Flow<Any?>? {
                // We handle the special virtual binding .tabSelected here
                if (binding == ".tabSelected") {
                    // With no parent id or no controller, `.tabSelected` emits a single false, so
                    // no child ever reads as selected.
                    return if (parentId != null && controller != null) {
                        val selectedIndexFlow = controller.getSelectedTabFlow(parentId)
                        selectedIndexFlow.map { selected -> selected == index }
                    } else {
                        flowOf(false)
                    }
                }
                // Other bindings are not handled by this provider
                return null
            }

            override suspend fun updateBinding(binding: String, value: Any?): Boolean {
                // No logic for updating here
                return false
            }
        })
    }
}
