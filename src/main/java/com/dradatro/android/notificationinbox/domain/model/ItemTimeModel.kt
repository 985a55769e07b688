/*
 * Holds an item's timestamp in milliseconds with an optional TimePeriod paired with an Int.
 */
package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep
import com.dradatro.android.notificationinbox.model.TimePeriod
import kotlin.Pair

@Keep
data class ItemTimeModel(
    val timePeriod: Pair<TimePeriod, Int>?,
    val timeMilliseconds: Long,
)
