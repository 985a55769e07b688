/*
 * Registers the "widget" component type: its compose factory renders children through
 * LatteChildren, and its flow factory supplies those children. inflateWidget looks up a template
 * by the component's widgetId in the LatteModel held by the display context. It gives the template
 * the referencing item's id, replaces the [[widgetId]] placeholder, and emits the result as a
 * single child whose context carries an OverriddenTemplateTargetId. Any missing link in that
 * lookup yields a flow of an empty list.
 */
package com.lorvidex.latte.compose.components

import android.content.Context
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.mapping.replaceInItemModel
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.LatteWidgetComponentModel
import com.lorvidex.latte.models.OverriddenTemplateTargetId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun LatteComponentRegistration<LatteWidgetComponentModel>.registerWidgetComposable() {
    componentType = "widget"
    setComposeFactory { modifier, item -> LatteChildren(modifier, item) }
    flowFactory = ::inflateWidget
}

private fun inflateWidget(
    context: Context,
    item: LatteItemModel<LatteWidgetComponentModel>,
    displayContext: LatteDisplayContext,
): Flow<List<ChildLatteItemModel<*>>> {
    val widget = item.component

    return widget
        ?.widgetId?.let { widgetId ->
            displayContext.get(LatteModel) ?. let { models ->
                models.widgets?.get(widgetId)?.template?.let { template ->
                    val id = item.common.id
                    // The template's own id is overwritten, so the inflated child carries the id
                    // of the widget item that referenced it.
                    val templateItem = template.copy(
                        common = template.common.copy(
                            id = id,
                        ),
                    )
                    // A null item id becomes an empty string as the replacement value.
                    val replacements = listOf(
                        "widgetId" to (id ?: ""),
                    )
                    // Placeholders in the template are written as [[key]]
                    val replaceItem = if (replacements.isEmpty()) {
                        templateItem
                    } else {
                        templateItem.replaceInItemModel(
                            ArrayList(replacements.map { (key, value) -> "[[$key]]" to value }),
                        )
                    }
                    // flowOf emits this one list once and completes, and the child's context
                    // records the item id as the template target.
                    flowOf(
                        listOf(
                            ChildLatteItemModel(
                                item = replaceItem,
                                context = displayContext.withElement(OverriddenTemplateTargetId, OverriddenTemplateTargetId(id)),
                            ),
                        ),
                    )
                }
            }
        }
        ?: flowOf(listOf())
}
