/*
 * Holds the paged event list shown by the challenge history screen.
 */
package com.dradatro.android.challenges.history.viewmodel

import androidx.paging.PagedList
import com.dradatro.android.network.events.domain.Event

data class ChallengesHistoryViewState(
        val list: PagedList<Event>?
)
