/*
 * Gives the get-started checklist a greeting built from the user's first name, and intents for the
 * video hook, workout card and tour-completed screens. Only the greeting suspends, because it
 * reads user data. The intent builders just return intents and start nothing.
 */
package com.dradatro.android.results.features.getstartedscreen.interactor

import android.content.Context
import android.content.Intent
import com.dradatro.android.results.features.getstartedscreen.completed.TourCompletedActivity
import com.dradatro.android.results.features.onboarding.videohookonboarding.VideoHookActivity
import com.dradatro.android.results.features.getstartedscreen.workoutcardonboarding.WorkoutCardActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CheckListViewInteractor(
    val context: Context,
    private val user: User,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun getWelcomeText(): String {
        // Runs on the injected dispatcher rather than the caller's, and puts the first name into
        // the string resource's format argument.
        return withContext(dispatcher) {
            context.getString(R.string.post_reg_onboarding_greeting, user.firstName.get())
        }
    }

    /**
     * Each intent names its activity explicitly through the stored context, and callers must start
     * it themselves.
     */
    fun createVideoHookIntent(): Intent = Intent(context, VideoHookActivity::class.java)

    fun createWorkoutCardIntent(): Intent = Intent(context, WorkoutCardActivity::class.java)

    fun createTourCompletedIntent(): Intent = Intent(context, TourCompletedActivity::class.java)
}
