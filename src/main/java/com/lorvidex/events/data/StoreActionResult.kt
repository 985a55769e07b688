package com.lorvidex.events.data

/**
 * Class that describes the result of a store action
 */
data class StoreActionResult(
    val success: Boolean,
    val exception: Throwable? = null,
    /** Type of the result */
    val type: ResultType,
    val loading: Boolean = false
)
