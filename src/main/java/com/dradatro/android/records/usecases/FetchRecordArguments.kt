package com.dradatro.android.records.usecases

/**
 * count is sent to the repo as the page size (the records of the first page).
 */
data class FetchRecordArguments(
    val count: Int,
    val onlyAchieved: Boolean,
    val userGuid: String,
    val isPremiumUser: Boolean,
)
