package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.bindings.LatteUiBindingProvider
import kotlinx.coroutines.flow.Flow

/**
 * This [LatteBindingsProvider] makes it possible to override bindings values on a given context using already existing ones.
 * It will return the first value it finds, asking the providers from the last one passed to the first one.
 *
 * @param providers: vararg that is used create a list of [LatteBindingsProvider]; null entries are skipped.
 */
public class OverridingBindingsDataProvider(
    vararg providers: LatteBindingsProvider?
) : LatteBindingsProvider, LatteUiBindingProvider {

    // Stored in reverse order, so that providers passed later take precedence.
    internal val providers: List<LatteBindingsProvider> = providers.reversed().filterNotNull()

    /**
     * Providers that handle UI bindings get the resolver context; others fall back to
     * observeBinding. The first non-null flow in precedence order wins.
     */
    override fun observeUiBinding(binding: String, resolverContext: BindingResolverContext): Flow<Any?>? {
        return providers.firstNotNullOfOrNull {
            if (it is LatteUiBindingProvider) {
                it.observeUiBinding(binding, resolverContext)
            } else {
                it.observeBinding(binding)
            }
        }
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        return providers.firstNotNullOfOrNull { it.observeBinding(binding) }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // Stops at the first provider that accepts the update, so lower-precedence providers are
        // not updated. False when none accept or the list is empty.
        return providers.any { it.updateBinding(binding, value) }
    }
}
