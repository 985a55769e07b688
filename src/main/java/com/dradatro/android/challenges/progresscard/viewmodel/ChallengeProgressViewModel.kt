/*
 * Feeds the challenge progress card by watching the interactor's paged events and network state,
 * mapping each event to a ProgressItem through the model's formatter, and publishing
 * ChallengesProgressViewState copies to stateLiveData. Setup only runs once the feature kill
 * switch reports false. If it reports true, the state shows a not-available error, and if the
 * check fails, a generic error. Connectivity changes are subscribed to once and reload events when
 * internet returns. handleEvent either merges an updated challenge into the list or, given null,
 * refreshes. onCleared releases what init registered.
 */
package com.dradatro.android.challenges.progresscard.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.FeatureFlags
import com.dradatro.android.challenges.progresscard.ChallengeProgressContract
import com.dradatro.android.challenges.progresscard.model.ChallengeProgressModel
import com.dradatro.android.events.data.BaseEvent
import com.dradatro.android.events.data.Challenge
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.util.connectivity.ConnectivityInteractor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

internal class ChallengeProgressViewModel(
    private val interactor: ChallengeProgressContract.Interactor,
    private val connectivityInteractor: ConnectivityInteractor,
    private val featureFlags: FeatureFlags,
    application: Application
) : ChallengeProgressContract.ChallengeViewModel(application) {

    private val disposables = CompositeDisposable()

    private var isConnectivityRegistered = false

    private val stateLiveData: MutableLiveData<ChallengesProgressViewState> = MutableLiveData()
    /**
     * This is the default-valued base for most updates. Copying from it means an error state
     * carries an empty challenges list, and a list update resets errorIcon to 0 and errorMessage
     * to "".
     */
    private val state: ChallengesProgressViewState = ChallengesProgressViewState()

    private val pagedListObserver = Observer<PagedList<BaseEvent>> { pagedList ->
        if (pagedList.isNotEmpty()) {
            stateLiveData.value = state.copy(
                challenges = pagedList.toList().mapToProgressItems(),
                isShowingError = false
            )
        }
    }

    private val networkStateObserver = Observer<NetworkState> {
        // Status 0 or 1 shows the no-internet error and 2 shows the generic error. Any other
        // value, or null, leaves the state unchanged.
        when (it?.status) {
            0L, 1L -> {
                showNoInternetError()
            }
            2L -> {
                showGenericError()
            }
        }
    }

    init {
        runIfFeatureEnabled {
            // observeForever has no lifecycle owner, so these observers stay attached until
            // onCleared removes them.
            interactor.events.observeForever(pagedListObserver)
            interactor.networkState.observeForever(networkStateObserver)

            if (connectivityInteractor.isInternetConnectionAvailable()) {
                interactor.loadEvents()
            } else {
                // When offline, nothing is loaded here; loading waits for the connectivity
                // subscription to report internet.
                showNoInternetError()
            }
            registerConnectivity()
        }
    }

    override fun handleEvent(event: BaseEvent?) {
        if (event != null) {
            // take over the group and the user status of the given event
            val updatedChallenge = interactor.events.value?.firstOrNull {
                    it.id == event.id
                }
            if (updatedChallenge is Challenge && event is Challenge) {
                updatedChallenge.eventGroup = event.eventGroup
                updatedChallenge.userStatus = event.userStatus
            }

            val pagedList = interactor.events.value?.toList()

            if (pagedList != null) {
                // Copies from the current value rather than the base state; if nothing has been
                // published yet, the value is null and the update is dropped.
                stateLiveData.value = stateLiveData.value?.copy(
                    challenges = pagedList.mapToProgressItems(),
                    isShowingError = false
                )
            }
        } else {
            // With a null event, it refreshes when online and the feature is enabled, and
            // otherwise shows the no-internet error.
            if (connectivityInteractor.isInternetConnectionAvailable()) {
                runIfFeatureEnabled {
                    interactor.refresh()
                }
            } else {
                showNoInternetError()
            }
            runIfFeatureEnabled {
                registerConnectivity()
            }
        }
    }

    private fun List<BaseEvent>.mapToProgressItems(): List<ProgressItem> {
        // The interactor must be a ChallengeProgressModel, and every event a Challenge, or these
        // casts throw. A null memberCount is passed straight to formatParticipants.
        val model = interactor as ChallengeProgressModel
        return this.map {
            val challenge = it as Challenge

            ProgressItem(
                challenge = challenge,
                participants = model.formatter.formatParticipants(challenge.eventGroup?.group?.memberCount),
                timeText = model.formatter.formatTime(challenge.startTime, challenge.endTime),
                isEnded = model.formatter.hasEnded(challenge.endTime)
            )
        }
    }

    private fun runIfFeatureEnabled(onFeatureOff: () -> Unit) {
        // Each call starts a new kill-switch check on the io scheduler and delivers the result on
        // the main thread, where setting stateLiveData.value is allowed. The lambda runs only when
        // the switch reports false.
        disposables.add(
            featureFlags
                .isFeatureKillSwitchOn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({ disabled ->
                    if (disabled) {
                        stateLiveData.value = state.copy(
                            isShowingError = true,
                            errorIcon = R.drawable.ic_ghost_neutral,
                            errorMessage = (interactor as ChallengeProgressModel).context
                                .getString(R.string.challenges_feature_not_available_message)
                        )
                    } else {
                        onFeatureOff()
                    }
                }, {
                        showGenericError()
                    }
                )
        )
    }

    private fun registerConnectivity() {
        // Both init and handleEvent(null) call this, so the flag keeps register() and the
        // subscription to a single instance. Only true emissions reload events.
        if (isConnectivityRegistered) return
        isConnectivityRegistered = true
        connectivityInteractor.register()
        disposables.add(
            connectivityInteractor
                .connectivityChange()
                .subscribe { hasInternet ->
                    if (hasInternet) {
                        interactor.loadEvents()
                    }
                }
        )
    }

    private fun showNoInternetError() {
        // The no-internet error uses the no-wifi icon and drops any shown challenges, since it
        // copies the base state.
        stateLiveData.value = state.copy(
            isShowingError = true,
            errorIcon = R.drawable.ic_no_wifi,
            errorMessage = (interactor as ChallengeProgressModel).context
                .getString(R.string.challenge_compact_view_error_state_no_internet_and_try_again)
        )
    }

    private fun showGenericError() {
        // The generic error uses the ghost icon, and the base-state copy again clears the list.
        stateLiveData.value = state.copy(
            isShowingError = true,
            errorIcon = R.drawable.ic_ghost_neutral,
            errorMessage = (interactor as ChallengeProgressModel).context
                .getString(R.string.challenge_compact_view_error_state_oops_and_try_again)
        )
    }

    override fun onCleared() {
        // Undoes init and registerConnectivity: it removes both forever observers and unregisters
        // connectivity.
        super.onCleared()
        disposables.a()
        interactor.events.removeObserver(pagedListObserver)
        interactor.networkState.removeObserver(networkStateObserver)
        connectivityInteractor.unregister()
    }
}
