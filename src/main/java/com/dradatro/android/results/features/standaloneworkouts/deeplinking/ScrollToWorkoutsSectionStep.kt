/*
 * A navigation step for the workouts tab. It picks the list-item class for one tab section and
 * assigns it to the fragment's deepLinkItemClass. The section comes from tabItem, which is always
 * TrendingWorkouts, so every run assigns TrendingWorkoutsItem. The when expression maps each
 * WorkoutTabItem case to its item class, and that mapping is the only part that depends on the
 * section.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.main.workoutstab.WorkoutTabItem
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabFragment
import com.dradatro.android.results.features.main.workoutstab.featured.WorkoutTabFeaturedWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.footer.AccessAllItem
import com.dradatro.android.results.features.main.workoutstab.guidedworkout.FeaturedSoldaVikItem
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.LatteTrainingPlansWorkoutTabItem
import com.dradatro.android.results.features.main.workoutstab.suggested.SuggestedWorkoutItem
import com.dradatro.android.results.features.main.workoutstab.timelimit.TimeLimitWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.trending.TrendingWorkoutsItem
import com.dradatro.android.results.features.main.workoutstab.workoutcreator.WorkoutCreatorItem

class ScrollToWorkoutsSectionStep : NavigationStep<WorkoutsTabFragment> {
    /**
     * This is a val with no constructor parameter, so every instance resolves to the same section.
     */
    val tabItem = WorkoutTabItem.TrendingWorkouts

    override val target: Class<WorkoutsTabFragment>
        get() = WorkoutsTabFragment::class.java

    override fun execute(view: WorkoutsTabFragment): Boolean {
        val fragment: WorkoutsTabFragment = view
        // The when is used as an expression with no else branch, so it must cover every case of
        // WorkoutTabItem. Adding a new case means adding a branch here.
        val itemClass = when (tabItem) {
            WorkoutTabItem.LatteTrainingPlans -> LatteTrainingPlansWorkoutTabItem::class.java
            WorkoutTabItem.SuggestedWorkout -> SuggestedWorkoutItem::class.java
            WorkoutTabItem.GuidedWorkouts -> FeaturedSoldaVikItem::class.java
            WorkoutTabItem.FeaturedWorkouts -> WorkoutTabFeaturedWorkoutsItem::class.java
            WorkoutTabItem.WorkoutCreator -> WorkoutCreatorItem::class.java
            WorkoutTabItem.TrendingWorkouts -> TrendingWorkoutsItem::class.java
            WorkoutTabItem.TimeConstrainedWorkouts -> TimeLimitWorkoutsItem::class.java
            WorkoutTabItem.AccessAll -> AccessAllItem::class.java
        }
        itemClass.toString()
        // Assigns the chosen class to the fragment's deepLinkItemClass holder. With
        // TrendingWorkouts, the value becomes TrendingWorkoutsItem::class.java.
        fragment.deepLinkItemClass.value = (itemClass)
        // Returns true without checking whether the section is present in the fragment.
        return true
    }
}
