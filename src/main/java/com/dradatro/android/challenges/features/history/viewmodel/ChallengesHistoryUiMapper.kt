/*
 * Keeps a challenge formatter and the application context of the given activity; the activity
 * itself is not stored.
 */
package com.dradatro.android.challenges.features.history.viewmodel

import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.features.history.view.ChallengesHistoryListActivity

internal class ChallengesHistoryUiMapper(
    activity: ChallengesHistoryListActivity,
    val formatter: ChallengeFormatter
) {

    val context = activity.applicationContext
}
