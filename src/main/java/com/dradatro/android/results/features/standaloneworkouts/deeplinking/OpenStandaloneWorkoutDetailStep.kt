/*
 * A deep-link step that opens the workout detail screen for a standalone workout. It also posts
 * workoutData.getEvent() as a sticky EventBus event. The intent is built once, when the object is
 * constructed, by buildIntent. On devices that are not large it is a SingleFragmentActivity
 * hosting WorkoutDetailFragment, and otherwise it is a bare Intent. When execute runs, it starts
 * posting the event on a coroutine and then lets LaunchIntentStep start the intent.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.util.ResultsUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class OpenStandaloneWorkoutDetailStep(
    val context: Context,
    openType: DeepLinkOpenType,
    val workoutData: StandaloneWorkoutData
) : LaunchIntentStep(buildIntent(context), openType) {
    companion object {
        // On large devices no detail screen is launched, an empty intent is used instead
        private fun buildIntent(context: Context): Intent {
            val intent = if (!ResultsUtils.isLargeDevice(context)) {
                val bundle = Bundle()
                bundle.putBoolean("closeDetailsAfterStartingWorkout", false)
                bundle.putParcelable("onStartWorkoutCallable", null)
                SingleFragmentActivity.createIntent(context, WorkoutDetailFragment::class.java, bundle)
            } else {
                null
            }
            // The null branch becomes an empty Intent, so the superclass constructor always gets a
            // non-null intent.
            return intent ?: Intent()
        }
    }

    override fun execute(activity: Activity): Boolean {
        // The post runs on a GlobalScope coroutine, so it is not ordered with super.execute below.
        // Because the event is sticky, EventBus still delivers it to subscribers that register
        // after it was posted.
        GlobalScope.launch {
            EventBus.getDefault().postSticky(workoutData.getEvent())
        }
        super.execute(activity)
        // Returns true whatever super.execute returned.
        return true
    }
}
