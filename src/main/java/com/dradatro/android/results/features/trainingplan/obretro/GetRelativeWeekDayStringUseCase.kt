/*
 * Pairs a start date with today's date, read once at construction.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import java.time.LocalDate

class GetRelativeWeekDayStringUseCase(
    val startDate: LocalDate
) {

    val today: LocalDate = LocalDate.now()

}
