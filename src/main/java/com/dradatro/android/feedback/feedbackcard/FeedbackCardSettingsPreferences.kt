/*
 * Exposes the feedback card's state and dismissal as flows, plus a suspending update whose two
 * flags both default to null.
 */
package com.dradatro.android.feedback.feedbackcard

import kotlinx.coroutines.flow.Flow

interface FeedbackCardSettingsPreferences {
    val stateFlow: Flow<Int>
    val dismissedFlow: Flow<Boolean>
    suspend fun updateSettings(
        seenOrDismissed: Boolean? = null,
        incrementTimesUsed: Boolean? = null,
    )
}
