package com.lorvidex.latte.actions.common.util

import kotlinx.coroutines.flow.MutableStateFlow

class JsonBindingMapper {
    /**
     * Starts null, and path lookups turn that into a null result.
     */
    val jsonState = MutableStateFlow<Any?>(null)
}
