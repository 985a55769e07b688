/*
 * A module-internal entry that pairs the FallbackThemeProvider value, used as the key, with a
 * static theme provider built from the module's application on each call.
 */
package com.lorvidex.latte

import com.lorvidex.latte.compose.FallbackThemeProvider
import com.lorvidex.latte.compose.StaticThemeProvider
import com.lorvidex.latte.context.LatteFlowContext

internal object StaticThemeEntry : (LatteFlowContext) -> Pair<FallbackThemeProvider, StaticThemeProvider> {
    override fun invoke(
        context: LatteFlowContext
    ): Pair<FallbackThemeProvider, StaticThemeProvider> =
        FallbackThemeProvider to StaticThemeProvider(LatteModule.application)
}
