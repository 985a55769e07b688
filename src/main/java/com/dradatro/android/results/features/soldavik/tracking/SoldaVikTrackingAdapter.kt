/*
 * Adds guided-workout analytics events on top of the shared workout tracking adapter. The class
 * builds the base adapter's collaborators from shared singletons, service locators and the IO and
 * main dispatchers. It overrides the start and completion hooks so the base tracking runs first
 * and one extra named event follows.
 */
package com.dradatro.android.results.features.soldavik.tracking

import android.content.Context
import android.os.Bundle

import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.features.workout.adapters.WorkoutTrackingAdapter
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.tracking.AnalyticsWorkoutTrackingActionRepo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserServiceLocator

/**
 * Each collaborator is built when the adapter is constructed; UserServiceLocator.getUserRepo3() is
 * called once per argument that takes it, for the action repo, the workout tracker and userRepo.
 */
class SoldaVikTrackingAdapter(context: Context) : WorkoutTrackingAdapter(
    context = context,
    castContext = getSharedCastContext(context),
    adjustTracker = AdjustTracker.getInstance(),
    crmManager = CrmManager.INSTANCE,
    coWorkoutContentProviderManager = CoWorkoutSessionContentProviderManager(context),
    trackingActionRepo = AnalyticsWorkoutTrackingActionRepo(context, UserServiceLocator.getUserRepo3()),
    workoutTracker = WorkoutTracker(context, UserServiceLocator.getUserRepo3()),
    resultsTracker = ResultsTrackingHelper.getTracker(),
    userRepo = UserServiceLocator.getUserRepo3(),
    ioDispatcher = RtDispatchers.io,
    mainDispatcher = RtDispatchers.main
) {
    override fun trackWorkoutStarted(action: Action.WorkoutStarted) {
        // Calling super first keeps every base-class tracking step for a started workout before
        // the extra event.
        super.trackWorkoutStarted(action)

        // An empty Bundle sends the event with no parameters; only the event name identifies it.
        resultsTracker.trackEvent(Bundle(), "guided_workout_started")
    }

    override fun trackWorkoutCompleted(action: Action.Completed) {
        // Same order as the start hook: base completion tracking first, then the extra event.
        super.trackWorkoutCompleted(action)

        resultsTracker.trackEvent(Bundle(), "guided_workout_finished")
    }
}
