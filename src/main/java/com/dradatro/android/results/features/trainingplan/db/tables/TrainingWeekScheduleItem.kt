/*
 * Gson target for one planSchedule entry. @Keep stops shrinking from renaming its field.
 */
package com.dradatro.android.results.features.trainingplan.db.tables

import androidx.annotation.Keep

@Keep
data class TrainingWeekScheduleItem(
    var date: String? = null
)
