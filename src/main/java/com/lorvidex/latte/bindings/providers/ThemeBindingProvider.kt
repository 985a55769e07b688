/*
 * Turns "theme."-prefixed bindings into flows of values from the root model's theme maps,
 * re-evaluated whenever the active theme key changes. The rest of the binding is a dotted path
 * walked by resolvePath; writes and context-free observation are unsupported.
 */
package com.lorvidex.latte.bindings.providers

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteUiBindingProvider
import com.lorvidex.latte.compose.FallbackThemeProvider
import com.lorvidex.latte.compose.ThemeProvider
import com.lorvidex.latte.context.getViewSubcontextElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

private const val THEME_PREFIX = "theme."
private const val DEFAULT_THEME_KEY = "default"

internal class ThemeBindingProvider : LatteUiBindingProvider {
    override fun observeUiBinding(binding: String, resolverContext: BindingResolverContext): Flow<Any?>? {
        return if (binding.startsWith(THEME_PREFIX)) {
            // No theme map gives no flow at all, while an empty theme map gives a flow that emits
            // null.
            val theme = resolverContext.rootModel?.theme ?: return null
            if (theme.isEmpty()) return flowOf(null)

            // For example, "theme.colors.primary" yields the path ["colors", "primary"].
            val key = binding.removePrefix(THEME_PREFIX).split(".")
            if (key.isEmpty()) return flowOf(null)
            val latteDisplayContext = resolverContext.latteDisplayContext
            val fallbackProvider = latteDisplayContext?.get(FallbackThemeProvider)
            // The view subcontext's ThemeProvider is used, with the fallback standing in when it
            // emits null or when there is no display context.
            val themeProviderFlow = when {
                latteDisplayContext != null -> latteDisplayContext
                    .getViewSubcontextElement(ThemeProvider)
                    .map { it ?: fallbackProvider }
                else -> flowOf(fallbackProvider)
            }
            // Without any provider the default key is used; distinctUntilChanged skips repeated
            // keys.
            themeProviderFlow.flatMapLatest { it?.themeFlow ?: flowOf(DEFAULT_THEME_KEY) }
                .distinctUntilChanged()
                .map { themeKey ->
                    // Look the path up in the active theme, falling back to the default theme
                    val value = theme[themeKey]?.let { resolvePath(key, it) }
                        ?: theme[DEFAULT_THEME_KEY]?.let { resolvePath(key, it) }
                    value
                }
        } else null
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        return false
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        return null
    }
}

internal fun resolvePath(path: List<String>, map: Map<String, Any?>): Any? = path.fold<String, Any?>(map) { acc, key ->
    val value = acc as? Map<String, Any?>
    // A non-map step or a missing or null entry makes the whole function return null, so with
    // {a={b=1}} the path ["a","b"] gives 1 but ["a","c"] gives null.
    value?.get(key) ?: return null
}
