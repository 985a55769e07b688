/*
 * Builds the membership history screen's list and publishes it, along with loading, error and
 * offline states, through one LiveData. The init block creates its use cases directly, then
 * combines balance, history items and membership name into a header followed by engagement rows
 * and dividers, computed on the IO dispatcher. A second collector maps sync state onto the same
 * LiveData, and when the device is offline at creation a third collector reacts to connectivity
 * changes. Because all three write `state`, whichever emits last decides what is shown.
 * `onRetryButtonClicked` requests the same history sync that reconnection triggers.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.model.membership.AdiClubLevel
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.ObserveMemberHistoryBalanceUseCase
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.ObserveMemberHistoryItemsUseCase
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.ObserveMemberHistorySyncStateUseCase
import com.dradatro.android.creatorsclub.repo.usecase.memberhistory.UpdateMemberHistoryUseCase
import com.dradatro.android.creatorsclub.sync.SyncState
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MembershipHistoryViewModel : ViewModel() {
    val membershipConfig: MembershipConfig
    val mapper: MembershipHistoryToUiMapper
    val updateUseCase: UpdateMemberHistoryUseCase

    /**
     * Starts as Loading and is overwritten by the combined data flow, the sync-state collector
     * and, when offline at creation, the connectivity collector, so its value is always the latest
     * write among them.
     */
    val state: MutableLiveData<MembershipHistoryState>

    init {
        val rtApplication = RtApplication.getInstance()
        // Created with GlobalScope rather than viewModelScope.
        val connectivityReceiver = ConnectivityReceiver.create(rtApplication, GlobalScope)
        val coroutineDispatchers = object :
            CoroutineDispatchers {
            override val mainDispatcher: MainCoroutineDispatcher
                get() = Dispatchers.Main
            override val ioDispatcher: CoroutineDispatcher
                get() = Dispatchers.IO

        }
        val mapper = MembershipHistoryToUiMapper()
        val membershipNameUseCase =
            MembershipNameUseCase()
        // Supplies the history items consumed by `combine` below, through `observe()`.
        val eligibleCountryUseCase = ObserveMemberHistoryItemsUseCase()
        val mapCountryCodeUseCase =
            ObserveMemberHistoryBalanceUseCase()
        val productByCountryCodeUseCase =
            ObserveMemberHistorySyncStateUseCase()
        val updateUseCase = UpdateMemberHistoryUseCase()

        this.membershipConfig = RtMembership.getConfig();
        this.mapper = mapper;
        this.updateUseCase = updateUseCase;

        this.state = MutableLiveData(MembershipHistoryState.Loading);

        // `combine` waits until balance, items and name have each emitted once, then rebuilds the
        // whole list whenever any of them emits, using the latest value of each. With three
        // history items the result is Header, Engagement, Divider, Engagement, Divider,
        // Engagement: six entries.
        val dataFlow: Flow<List<MembershipHistoryListItem>> = combine(
            mapCountryCodeUseCase(),
            eligibleCountryUseCase.observe(),
            membershipNameUseCase(false),
        ) { balance, items, membershipName ->
            val result = mutableListOf<MembershipHistoryListItem>()
            result.add(
                MembershipHistoryListItem.Header(
                    level = AdiClubLevel.fromIndex(balance.tierId),
                    levelPoints = balance.levelPoints,
                    pointsToSpend = balance.pointsToSpend,
                )
            )
            items.forEachIndexed { index, item ->
                val name = when (item.engagementId?.engagementId) {
                    // Ids 1 and 41 share the purchase labels, and the sign of `levelPoints` picks
                    // between them: -50 gives the product-returned label, while 0 or 120 gives the
                    // purchase label.
                    1, 41 -> {
                        if (item.levelPoints < 0) {
                            rtApplication.getString(R.string.engagement_type_product_returned)
                        } else {
                            rtApplication.getString(R.string.engagement_type_purchase)
                        }
                    }

                    7 -> rtApplication.getString(R.string.engagement_type_product_reviewed)
                    23 -> rtApplication.getString(R.string.engagement_type_bonus_points)
                    // The membership name from the combined flow is passed as a format argument,
                    // so this label changes when that name re-emits.
                    27 -> rtApplication.getString(
                        R.string.engagement_type_joined_creators_club,
                        membershipName
                    )

                    28 -> rtApplication.getString(R.string.engagement_type_profile_completed)
                    29 -> rtApplication.getString(R.string.engagement_type_purchase_birthday)
                    30 -> rtApplication.getString(R.string.engagement_type_uploaded_adidas_picture)
                    31 -> rtApplication.getString(R.string.engagement_type_participated_in_adidas_run)
                    32 -> rtApplication.getString(R.string.engagement_type_profile_enriched)
                    33 -> rtApplication.getString(R.string.engagement_type_enrolled_for_adidas_event)
                    34 -> rtApplication.getString(R.string.engagement_type_infinite_play)
                    35 -> rtApplication.getString(R.string.engagement_type_workout)
                    36 -> rtApplication.getString(R.string.engagement_type_running)
                    37, 38 -> rtApplication.getString(R.string.engagement_type_friend_referral_sender)
                    39 -> rtApplication.getString(R.string.engagement_type_friend_referral_receiver)
                    40 -> rtApplication.getString(R.string.engagement_type_football_cage)
                    42 -> rtApplication.getString(R.string.engagement_type_challenge_joined)
                    43 -> rtApplication.getString(R.string.engagement_type_challenge_double_points)
                    44 -> rtApplication.getString(R.string.engagement_type_cycling_activity_history)
                    46 -> rtApplication.getString(R.string.sporttype_trail_running)
                    47 -> rtApplication.getString(R.string.sporttype_hiking)
                    48 -> rtApplication.getString(R.string.sporttype_plogging)
                    49 -> rtApplication.getString(R.string.sporttype_strolling)
                    50 -> rtApplication.getString(R.string.engagement_type_challenge_completion)
                    else -> when {
                        // Unknown ids are labelled by sign. If either points value is positive the
                        // row counts as earned. If both are zero or negative, for example
                        // levelPoints 0 and pointsToSpend -200, it gets the spent label.
                        item.levelPoints > 0 || item.pointsToSpend > 0 -> rtApplication.getString(R.string.membership_history_points_earned_item_fallback_name)
                        else -> rtApplication.getString(R.string.membership_history_points_spent_item_fallback_name)
                    }
                }

                result.add(
                    MembershipHistoryListItem.Engagement(
                        levelPoints = item.levelPoints,
                        pointsToSpend = item.pointsToSpend,
                        label = name,
                        date = MembershipHistoryToUiMapper.dateTimeFormatter.format(item.date),
                    )
                )

                // Dividers go only between engagements, never after the last one. An empty history
                // produces just the header.
                if (index < items.size - 1) {
                    result.add(MembershipHistoryListItem.Divider)
                }
            }

            return@combine result
        }.flowOn(Dispatchers.IO)

        // `catch` only sees upstream failures, and after it runs the flow completes. An error
        // therefore sets Error and stops further Loaded updates from this collector.
        dataFlow.catch {
            state.value =
                MembershipHistoryState.Error
        }.onEach { items: List<MembershipHistoryListItem> ->
            state.value =
                MembershipHistoryState.Loaded(items)
        }.launchIn(viewModelScope)

        val syncState = productByCountryCodeUseCase.observe()

        // Idle maps to the current state value, so finishing a sync leaves whatever the data
        // collector or an earlier state last set.
        syncState.map { sync ->
            when (sync) {
                is SyncState.Error -> MembershipHistoryState.Error
                is SyncState.Loading -> MembershipHistoryState.Loading
                is SyncState.Idle -> this.state.value
            }
        }
            .onEach { this.state.value = it }
            .launchIn(viewModelScope);

        // Connectivity is checked once at construction. If the device is online, no connectivity
        // collector is started here, and syncing relies on other callers or the retry button.
        val isConnected = connectivityReceiver.isConnected();

        if (!isConnected) {
            this.state.value = MembershipHistoryState.NoInternet

            // Already loaded content stays visible while offline
            connectivityReceiver.sharedConnectivityFlow.onEach {
                // Every emission of true requests a history sync. An emission of false shows
                // NoInternet only when no list has been loaded yet.
                if (it) updateUseCase.invoke(SyncType.MembershipHistory)
                else if (this.state.value !is MembershipHistoryState.Loaded) this.state.value = MembershipHistoryState.NoInternet
            }.launchIn(viewModelScope);
        }

    }

    /**
     * Requests a history sync. Its progress reaches `state` through the sync-state collector, and
     * any new items arrive through the combined data flow.
     */
    fun onRetryButtonClicked() {
        updateUseCase.invoke(SyncType.MembershipHistory)
    }

}
