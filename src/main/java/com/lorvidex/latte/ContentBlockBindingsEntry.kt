/*
 * Extends a display-context element map with an extra bindings provider backed by the content
 * block controller that the same map already holds.
 */
package com.lorvidex.latte

import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.withExtraBindingsProvider

public object ContentBlockBindingsEntry : (LatteFlowContext, Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>) -> Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
    override fun invoke(
        context: LatteFlowContext,
        map: Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>
    ): Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
        // The cast is unchecked, so the entry under the controller companion key is assumed to be
        // a lazy controller. The lambda reads controller.value only when it runs.
        val controller =
            map.get(LatteContentBlockController.Companion) as Lazy<LatteContentBlockController>?
        // Without a content block controller the map is passed through unchanged
        return if (controller != null) map.withExtraBindingsProvider { controller.value } else map
    }
}
