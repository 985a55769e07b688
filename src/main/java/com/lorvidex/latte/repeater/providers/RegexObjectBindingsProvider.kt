package com.lorvidex.latte.repeater.providers

import com.lorvidex.latte.bindings.LatteBindingsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * [com.lorvidex.latte.bindings.LatteBindingsProvider] implementation that falls back to
 * [ObjectBindingsProvider] for bindings it does not match.
 *
 * Expects binding call to contain substrings that will be matching [regexMappings].
 *
 * Once specific binding has matched one of the regexes, it will be mapped with lambda
 * to get returned object.
 */
public class RegexObjectBindingsProvider<T : Any>(
    private val regexMappings : Map<Regex, (List<String>, T) -> Any?>,
    private val context: T,
    private val custom: ObjectBindingsProvider<T>
) : LatteBindingsProvider {
    /**
     * Bindings from this provider are read-only, so updates always report false.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    override fun observeBinding(binding: String): Flow<Any?>? {
        // The first regex in map iteration order that matches wins; later patterns are never tried
        // for that binding.
        regexMappings.forEach {
            if (it.key.containsMatchIn(binding)) {
                // Index 0 holds the whole match, then one entry per capture group.
                val resultList = it.key.find(binding)?.groupValues ?: emptyList()
                return flowOf(it.value.invoke(resultList, context))
            }
        }
        return custom.observeBinding(binding)
    }
}
