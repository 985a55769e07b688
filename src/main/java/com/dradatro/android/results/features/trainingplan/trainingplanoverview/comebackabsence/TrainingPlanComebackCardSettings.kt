/*
 * Stores, per user, whether the comeback card was dismissed, in a private shared preferences file.
 * Both the write and the read run on a background dispatcher, which defaults to RtDispatchers.io.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.comebackabsence

import android.annotation.SuppressLint
import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrainingPlanComebackCardSettings(
    private val user: UserRepo,
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
) {
    companion object {
        private const val SHARED_PREFS_NAME = "training_plan_comeback"
        private const val EXTRA_CARD_DISMISSED_PREFIX = "cardDismissed_"
    }

    @SuppressLint("ApplySharedPref")
    suspend fun setCardDismissed(context: Context, dismissed: Boolean): Boolean {
        // commit writes synchronously and returns true only if the value was saved, so it runs off
        // the main thread and its result is returned to the caller.
        return withContext(backgroundDispatcher) {
            context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(EXTRA_CARD_DISMISSED_PREFIX + user.userId(), dismissed).commit()
        }
    }

    suspend fun isCardDismissed(context: Context): Boolean {
        return withContext(backgroundDispatcher) {
            // The key is the prefix plus the current user id, e.g. cardDismissed_42 for user 42. A
            // key that was never written reads as false, so the card counts as not dismissed.
            context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(EXTRA_CARD_DISMISSED_PREFIX + user.userId(), false)
        }
    }
}
