@file:JvmName("OverridingBindingsDataProviderKt")

package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.context.LatteDisplayContext

/**
 * This method is an extension fun for [LatteDisplayContext] and allows you to add new [LatteBindingsProvider] on top of existing ones.
 *
 * @param provider : the new [LatteBindingsProvider] you want to add on top.
 *
 * @return a new [LatteDisplayContext] with the new [LatteBindingsProvider] on top of any previously existing ones.
 */
public fun LatteDisplayContext.withBindingsProvider(provider: LatteBindingsProvider?): LatteDisplayContext {
    // A null provider leaves the context unchanged.
    if (provider == null) return this
    val chained = when (val currentProviders = this[LatteBindingsProvider]) {
        is OverridingBindingsDataProvider -> {
            // Stored providers are reversed, so reversing again restores the passing order before
            // appending. Example: built from (a, b) it holds [b, a]; this passes (a, b, c) and
            // holds [c, b, a], one flat level instead of nesting.
            OverridingBindingsDataProvider(*currentProviders.providers.reversed().toTypedArray(), provider)
        }
        else -> {
            // currentProviders may be null; the constructor drops null entries.
            OverridingBindingsDataProvider(currentProviders, provider)
        }
    }
    return this.withElement(LatteBindingsProvider, chained)
}

/**
 * Puts the provider created by [newProvider] on top of the bindings provider held in this map.
 * If there is one already, the combined provider is created lazily.
 */
internal fun Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>>.withExtraBindingsProvider(
    newProvider: () -> LatteBindingsProvider
): Map<LatteDisplayContext.Element.Key<*>, Lazy<LatteDisplayContext.Element>> {
    val newLazy = when (val lazyProvider = this[LatteBindingsProvider]) {
        null -> {
            // No existing provider: the new one is created at once and stored unwrapped.
            lazyOf(newProvider.invoke())
        }

        else -> {
            // Defers reading the existing provider and calling newProvider until first access.
            lazy {
                when (val currentProvider = lazyProvider.value) {
                    is OverridingBindingsDataProvider -> {
                        OverridingBindingsDataProvider(
                            *currentProvider.providers.reversed().toTypedArray(),
                            newProvider.invoke()
                        )
                    }

                    else -> {
                        OverridingBindingsDataProvider(
                            currentProvider as LatteBindingsProvider,
                            newProvider.invoke()
                        )
                    }
                }
            }
        }
    }
    // Replaces any existing entry in the returned map; this map is left untouched.
    return this + (LatteBindingsProvider to newLazy)
}
