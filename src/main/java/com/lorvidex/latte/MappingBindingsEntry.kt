/*
 * Returns the display-context element map extended, through withExtraBindingsProvider, with a
 * mapping binding provider.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.providers.MappingBindingProvider
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.withExtraBindingsProvider

public object MappingBindingsEntry : (LatteFlowContext, Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>) -> Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
    override fun invoke(
        context: LatteFlowContext,
        map: Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>
    ): Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> =
        map.withExtraBindingsProvider {
            // The provider is created inside the lambda, so a new instance is built each time
            // withExtraBindingsProvider invokes it, not once per call of this entry.
            MappingBindingProvider()
        }
}
