package com.dradatro.android.records.usecases

/**
 * count is sent to the repo as startAt, not as a limit.
 */
data class FetchRecordArguments(
    val count: Int,
    val onlyAchieved: Boolean,
    val userGuid: String,
    val isPremiumUser: Boolean,
)
