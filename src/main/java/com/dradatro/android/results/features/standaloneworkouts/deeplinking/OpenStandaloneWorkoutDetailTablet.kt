/*
 * A navigation step that opens StandaloneWorkoutsListTabletFragment in a titled
 * SingleFragmentActivity and passes the workout data along as a parcelable extra. Its target is
 * plain Activity, so the activity that the engine hands to execute is the one that starts the new
 * screen.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListTabletFragment
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.lite.R

class OpenStandaloneWorkoutDetailTablet(
    val context: Context,
    val workoutData: StandaloneWorkoutData
) : ScreenNavigationStep<Activity> {

    override val target: Class<Activity>
        get() = Activity::class.java

    override fun execute(view: Activity): Boolean {
        // The title and the intent both come from the context given to the constructor, not from
        // the activity passed to execute.
        val title = context.getString(R.string.workout_tab_access_all_workouts)
        val extras = Bundle().apply {
            putParcelable("EXTRA_STANDALONE_WORKOUT_DATA", workoutData)
        }
        view.startActivity(
            SingleFragmentActivity.createIntentWithTitle(
                context,
                title,
                StandaloneWorkoutsListTabletFragment::class.java,
                extras
            )
        )
        // Always reports success. If startActivity fails, it throws instead of returning false.
        return true
    }
}
