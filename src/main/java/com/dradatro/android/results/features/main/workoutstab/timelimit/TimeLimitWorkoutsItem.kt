/*
 * Provides a sliding-cards list item for the time-limit section, and builds its view model from
 * the parent activity's application. Both equality and content checks defer to isSameType and
 * compare no per-instance fields.
 */
package com.dradatro.android.results.features.main.workoutstab.timelimit

import androidx.lifecycle.ViewModel
import com.dradatro.android.results.features.main.workoutstab.base.BaseWorkoutSlidingCardsItem
import com.xwray.groupie.Item

class TimeLimitWorkoutsItem : BaseWorkoutSlidingCardsItem<TimeLimitWorkoutViewModel>(
    TimeLimitWorkoutViewModel::class.java,
    section
) {

    override fun equals(other: Any?): Boolean = isSameType(other)

    override fun hasSameContentAs(other: Item<*>): Boolean = isSameType(other)

    override fun createViewModel(): ViewModel {
        val app = parentActivity.application
        return TimeLimitWorkoutViewModel(app)
    }
}
