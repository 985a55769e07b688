package com.dradatro.android.challenges.features.history.viewmodel

import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.features.history.view.ChallengesHistoryListActivity

internal class ChallengesHistoryUiMapper(
    activity: ChallengesHistoryListActivity,
    private val formatter: ChallengeFormatter
) {

    /**
     * Keeps only the application context, so the mapper never holds the activity.
     */
    private val context = activity.applicationContext
}
