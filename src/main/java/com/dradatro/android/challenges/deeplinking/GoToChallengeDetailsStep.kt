/*
 * Opens the details screen for a challenge slug from whatever activity is current, but only when
 * the challenges config reports the challenge joinable, and then asks the config to refresh.
 */
package com.dradatro.android.challenges.deeplinking

import android.app.Activity
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesExtras
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GoToChallengeDetailsStep(private val challengeSlug: String) :
    ScreenNavigationStep<Activity> {
    override val target: Class<Activity> = Activity::class.java

    override fun execute(view: Activity): Boolean {
        // The feature check runs off the main thread; the details screen only opens when it passes
        CoroutineScope(Dispatchers.Main).launch {
            val isJoinable =
                withContext(Dispatchers.IO) { RtChallenges.getChallengesConfig(view).isChallengeJoinable()!! }
            if (isJoinable) {
                // Only the slug is known from the link, so the second argument is left null.
                val challengesExtras = ChallengesExtras(
                    challengeSlug,
                    null,
                    "DEEP_LINKING")
                view.startActivity(ChallengeDetailsActivity.createIntent(view, challengesExtras))
                // Uses the application context, which outlives the activity that started the
                // screen.
                RtChallenges.getChallengesConfig(view.applicationContext).refresh()
            }
        }
        // Returns before the coroutine finishes, so the result does not reflect whether the screen
        // opened.
        return true
    }
}
