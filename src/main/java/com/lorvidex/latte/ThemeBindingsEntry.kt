package com.lorvidex.latte

import com.lorvidex.latte.bindings.providers.ThemeBindingProvider
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.repeater.providers.withExtraBindingsProvider

public object ThemeBindingsEntry : (LatteFlowContext, Map<*, Any>) -> Map<*, Any> {
    override fun invoke(
        context: LatteFlowContext,
        map: Map<*, Any>
    ): Map<*, Any> =
        map.withExtraBindingsProvider {
            // Appends a theme provider; each lambda call builds a fresh instance.
            ThemeBindingProvider()
        }
}
