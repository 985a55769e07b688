/*
 * Extends the element map so that one size binding provider, built once per call, joins the
 * bindings chain and can also be looked up directly.
 */
package com.lorvidex.latte

import com.lorvidex.latte.bindings.providers.SizeBindingProvider
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.withExtraBindingsProvider

public object SizeBindingsEntry : (LatteFlowContext, Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>) -> Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
    override fun invoke(
        context: LatteFlowContext,
        map: Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>
    ): Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
        // The same provider serves as bindings provider and under its own key
        val provider = SizeBindingProvider()
        // plus returns a new map, and if SizeBindingProvider is already a key, the right-hand pair
        // replaces that entry. lazyOf wraps the provider that is already built, so the lookup
        // yields the instance the lambda returns.
        return map.withExtraBindingsProvider {
            provider
        }.plus(SizeBindingProvider to lazyOf(provider))
    }
}
