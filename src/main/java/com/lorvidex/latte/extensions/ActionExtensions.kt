package com.lorvidex.latte.extensions

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.config.LatteLog

/**
 * Return a new Action, which is copy of current action and bindings applied,
 * or null if the bindings could not be applied.
 *
 * @param context Holds the ids of the page and data which are required to resolve the binding values
 * [BindingResolverContext].
 */
internal suspend fun LatteAction.applyBindingsOnAction(context: BindingResolverContext): LatteAction? =
    try {
        // A processBindings result that is not a LatteAction is logged and turned into null; other
        // exceptions propagate.
        this.processBindings { binding ->
            LatteBindingResolving.getBindingValue(
                template = binding,
                context = context,
            )
        } as LatteAction
    } catch (e: ClassCastException) {
        LatteLog.logError("Bindings apply error", e)
        null
    }
