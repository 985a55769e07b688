package com.lorvidex.latte.actions.common.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class JsonBindingMapper {
    /**
     * Starts null, and path lookups turn that into a null result.
     */
    val jsonState = MutableStateFlow<Any?>(null)

    /**
     * The value at a dot-separated path (".name.first") of the current JSON, updated with it.
     */
    fun getJsonValueFromBindingPath(bindingPath: String): Flow<Any?> =
        JsonBindingPathFlow(jsonState, this, bindingPath)
}
