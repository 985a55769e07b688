package com.lorvidex.latte.extensions

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.models.bindings.TransformerArgument

/**
 * Adapts a resolved [TransformerArgument.Binding] into a [NumberValueFlow] when the current binding resolver can observe
 * values for the binding name.
 *
 * @param bindingResolverContext resolver context used to bind and observe runtime values.
 * @return numeric binding flow for the binding, or `null` if observation is unavailable.
 */
fun TransformerArgument.Binding.numberValueFlow(bindingResolverContext: BindingResolverContext): NumberValueFlow? =
    bindingResolverContext.bindingsProvider?.observeBinding(value)?.let {
        // Returns null when there is no bindings provider or it cannot observe this binding name;
        // otherwise the observed raw values are wrapped unchanged.
        NumberValueFlow(
            source = it
        )
    }
