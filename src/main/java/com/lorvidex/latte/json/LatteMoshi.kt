/*
 * Keeps an ordered list of Moshi adapters and factories, pre-filled with the library's own, and
 * adds them all to a Moshi.Builder on request.
 */
package com.lorvidex.latte.json

import com.lorvidex.latte.actions.ActionsAdapter
import com.lorvidex.latte.mapping.LatteItemMapper
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object LatteMoshi {
    /**
     * Moshi.Builder consults what is added in the order it was added, so this list's order sets
     * precedence between entries.
     */
    private val adapters = mutableListOf<Any>()

    init {
        register(LatteBindableValueAdapter.Factory)
        register(LatteMultipleBindableLottieColorsAdapter.Factory)
        register(LatteItemAdapter.Factory)
        register(BindingStatePathListAdapter.Factory)
        register(LattePropertiesMapper)
        register(LatteItemMapper)
        register(ColorJsonAdapter)
        register(ActionsAdapter.Factory)
        register(YogaValueAdapter)
    }

    /**
     * Only builders passed to installAdapters after this call receive the new entry.
     */
    fun register(adapter: Any) {
        adapters.add(adapter)
    }

    fun installAdapters(builder: Moshi.Builder) {
        adapters.forEach { adapter ->
            when (adapter) {
                is JsonAdapter.Factory -> builder.add(adapter)
                else -> builder.add(adapter)
            }
        }
    }
}
