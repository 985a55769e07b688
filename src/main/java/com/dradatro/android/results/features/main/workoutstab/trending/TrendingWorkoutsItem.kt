/*
 * Declares the trending workouts section value and a sliding-cards list item for it, which builds
 * its TrendingWorkoutViewModel from the hosting activity's Application.
 */
package com.dradatro.android.results.features.main.workoutstab.trending

import android.app.Application
import androidx.lifecycle.ViewModel
import com.dradatro.android.results.features.main.workoutstab.base.BaseWorkoutSlidingCardsItem
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.xwray.groupie.Item

/**
 * Shared by this item and TrendingWorkoutViewModel so both use the same section.
 */
val trendingWorkouts: PersonalizedWorkoutSection = PersonalizedWorkoutSection.TrendingWorkouts

class TrendingWorkoutsItem :
    BaseWorkoutSlidingCardsItem<TrendingWorkoutViewModel>(TrendingWorkoutViewModel::class.java, trendingWorkouts) {

    override fun equals(other: Any?): Boolean {
        return isSameType(other)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return isSameType(other)
    }

    override fun createViewModel(): ViewModel {
        val application: Application = this.parentActivity.application
        return TrendingWorkoutViewModel(application)
    }
}
