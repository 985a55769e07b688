/*
 * Holds a date range whose start and end may each be null.
 */
package com.lorvidex.events.model

import java.util.Date

data class AppliedDateRangeModel(
    val from: Date?,
    val to: Date?
)
