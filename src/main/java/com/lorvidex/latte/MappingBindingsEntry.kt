package com.lorvidex.latte

import com.lorvidex.latte.bindings.providers.MappingBindingProvider
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.withExtraBindingsProvider

public object MappingBindingsEntry : (LatteFlowContext, Map<*, Any>) -> Map<*, Any> {
    override fun invoke(
        context: LatteFlowContext,
        map: Map<*, Any>
    ): Map<*, Any> =
        map.withExtraBindingsProvider {
            // Appends a mapping provider; each lambda call builds a fresh instance.
            MappingBindingProvider()
        }
}
