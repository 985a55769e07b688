/*
 * Loads the member's engagement history once and publishes its progress as EngagementHistoryState
 * values on a LiveData. On construction it fetches right away if the device is online. Otherwise
 * it posts NoInternet and follows the shared connectivity flow, fetching again when the connection
 * returns. fetchMemberEngagements runs on the IO dispatcher and is guarded by the loading and
 * loaded flags. A non-empty result goes through postLoadedState, which groups entries by calendar
 * day and maps each one through EngagementsToUiMapper.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase.GetMemberEngagementsUseCase
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase.GetMemberEngagementsUseCase.EngagementDay
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase.GetMemberEngagementsUseCase.MemberEngagementsResult
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase.GetMemberEngagementsUseCase.MemberEngagementsResult.MemberEngagementError
import com.dradatro.android.creatorsclub.ui.detail.adapter.history.usecase.GetMemberEngagementsUseCase.MemberEngagementsResult.MemberEngagements
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Calendar

class EngagementHistoryViewModel : ViewModel() {
    private val membershipConfig = RtMembership.config
    private val getMemberEngagementsUseCase = GetMemberEngagementsUseCase()
    private val membershipNameUseCase = MembershipNameUseCase()
    private val dispatchers = object : CoroutineDispatchers {
        override val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
        override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    }
    private val engagementsToUiMapper = EngagementsToUiMapper()
    private val context = RtApplication.getInstance().applicationContext
    /**
     * Updates come from IO coroutines, so every write uses postValue rather than setValue.
     */
    internal val state = MutableLiveData<EngagementHistoryState>()
    private var noInternetPosted = false
    /**
     * loaded is set only after a successful Loaded post and is never reset, so after that point
     * fetch calls return without doing anything.
     */
    private var loading = false
    private var loaded = false

    init {
        val connection = ConnectivityReceiver.createConnectionStateMonitor(RtApplication.getInstance(), GlobalScope)

        if (connection.isConnected()) {
            fetchMemberEngagements()
        } else if (!noInternetPosted) {
            noInternetPosted = true
            state.postValue(EngagementHistoryState.NoInternet)

            // Each true emission asks for a fetch, which the flags ignore while a load is running
            // or done. A false emission re-posts NoInternet only while nothing has loaded.
            connection.sharedConnectivityFlow.onEach {
                when {
                    it -> fetchMemberEngagements()
                    !it && !loaded -> state.postValue(EngagementHistoryState.NoInternet)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Runs only for a non-empty result, and it is the step that marks the load as finished by
     * setting loaded and clearing loading.
     */
    private suspend fun postLoadedState(memberEngagements: MemberEngagementsResult.MemberEngagements) {
        val membershipName = membershipNameUseCase(false)
            .first()

        val engagements = memberEngagements.engagements
            .sortedByDescending { it.date }

        // One Calendar is reused to truncate each timestamp to local midnight, so 14:30 and 09:05
        // on the same day share one key. groupBy keeps first-seen order, so days and their entries
        // stay newest first.
        val calendar = Calendar.getInstance()
        engagements
            .groupBy {
                calendar.timeInMillis = it.date
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.time.time
            }.map {
                EngagementDay(
                    date = it.key,
                    engagements = it.value
                )
            }.map {
                EngagementDayUI(
                    date = it.date,
                    engagements = it.engagements
                        .mapNotNull {
                            // Unknown engagement types throw, and this drops just that entry. A
                            // day can therefore end up with an empty list.
                            try {
                                engagementsToUiMapper.toMemberEngagementUi(context, it, membershipName)
                            } catch (e: EngagementsToUiMapper.UnsupportedEngagementTypeException) {
                                null
                            }
                        }
                )
            }.let {
                state.postValue(EngagementHistoryState.Loaded(it))
                loaded = true
                loading = false
            }
    }

    fun fetchMemberEngagements() {
        viewModelScope.launch(dispatchers.ioDispatcher) {
            // The check and set happen under one lock, so init and a connectivity emission cannot
            // both start a fetch.
            synchronized(this@EngagementHistoryViewModel) {
                if (loaded || loading) return@launch
                loading = true
            }

            state.postValue(EngagementHistoryState.Loading)
            getMemberEngagementsUseCase.getMemberEngagements()
                .let { engagements ->
                    when (engagements) {
                        is MemberEngagementError -> {
                            state.postValue(EngagementHistoryState.Error)
                            // Clearing loading while loaded stays false lets a later call, for
                            // example on reconnect, retry the fetch.
                            loading = false

                            membershipConfig.logError("membership_engagement_history_error", engagements.exception)
                        }
                        is MemberEngagements -> {
                            // An empty result leaves loaded false, so a later fetch call asks the
                            // server again.
                            if (engagements.engagements.isEmpty()) {
                                state.postValue(EngagementHistoryState.Empty)
                                loading = false
                            } else {
                                postLoadedState(engagements)
                            }
                        }
                    }
                }
        }
    }
}
