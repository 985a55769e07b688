/*
 * Flattens a model tree by walking it recursively and appending every nested model it finds into
 * one caller-supplied list.
 */
package com.lorvidex.latte.pages

import com.lorvidex.latte.models.ComponentWithNestedModels
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteModel

/**
 * Children are walked first, then the component's nested models. Each nested model is added before
 * its template is walked, so the list only grows and repeats a model if it is reachable twice.
 */
internal fun LatteItemModel<*>.collectNestedModels(items: ArrayList<LatteModel>) {
    this.common.children?.forEach { child ->
        child.collectNestedModels(items)
    }
    when (val component = this.component) {
        is ComponentWithNestedModels -> {
            val nestedModels: List<LatteModel> = component.getNestedModels()
            items.addAll(nestedModels)
            nestedModels.forEach { nested ->
                nested.template.collectNestedModels(items)
            }
        }
    }
}
