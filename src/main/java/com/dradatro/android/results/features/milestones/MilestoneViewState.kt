/*
 * Two parcelable singleton states that tell MilestoneActivity which milestone to show; they are
 * passed in its intent extra.
 */
package com.dradatro.android.results.features.milestones

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class MilestoneViewState : Parcelable {
    @Parcelize
    object FirstWorkoutMilestone : MilestoneViewState(), Parcelable

    @Parcelize
    object FifthWorkoutMilestone : MilestoneViewState(), Parcelable
}
