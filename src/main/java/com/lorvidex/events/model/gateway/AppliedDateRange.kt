package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Either date may be null, since the adapter leaves a bound unset when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class AppliedDateRange(
    val fromDate: Date?,
    val toDate: Date?
) {
    // Uses the JSON field names "from" and "to"
    override fun toString(): String = "AppliedDateRange(from=$fromDate, to=$toDate)"
}
