/*
 * Pairs the player provider companion, used as the key, with a new display-context ExoPlayer
 * provider built from the module's application on each call.
 */
package com.lorvidex.latte

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.util.video.DisplayContextExoPlayerProvider
import com.lorvidex.latte.util.video.PlayerProvider

public object PlayerProviderEntry : (LatteFlowContext) -> Pair<PlayerProvider.Companion, PlayerProvider<*>> {
    override fun invoke(context: LatteFlowContext): Pair<PlayerProvider.Companion, PlayerProvider<*>> =
        PlayerProvider to DisplayContextExoPlayerProvider(LatteModule.application)
}
