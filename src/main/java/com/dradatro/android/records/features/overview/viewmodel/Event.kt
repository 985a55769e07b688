/*
 * Closed set of overview events. Only OpenRecordDetails carries data, so a when over Event can be
 * exhaustive.
 */
package com.dradatro.android.records.features.overview.viewmodel

import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.usecases.UserData

sealed class Event {
    data class OpenRecordDetails(val record: Record, val userData: UserData) : Event()
    object OpenTrackActivity : Event()
    object OpenPayWall : Event()
}
