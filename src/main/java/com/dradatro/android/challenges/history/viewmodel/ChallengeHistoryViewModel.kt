/*
 * Drives the challenge history screen by turning the interactor's paged events and network state
 * into view, network and error LiveData. The observers are attached with observeForever in init,
 * because a ViewModel has no lifecycle owner, and they are removed by hand in onCleared. Loading
 * starts at construction when online; otherwise the no-internet state is shown. After that, every
 * connectivity emission that reports a connection calls loadOrRetry. loadOrRetry does the first
 * load only while neither a list nor a network state has arrived; after that it retries only when
 * the list is null or empty.
 */
package com.dradatro.android.challenges.history.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.ChallengeViewModel
import com.dradatro.android.challenges.detail.viewmodel.ErrorViewState
import com.dradatro.android.challenges.features.compactview.progresscard.ChallengeProgressContract
import com.dradatro.android.challenges.tracking.ChallengeTrackingInteractor
import com.dradatro.android.challenges.tracking.TrackingInteractor
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.util.connectivity.ConnectivityInteractor

class ChallengeHistoryViewModel(
        val progressInteractor: ChallengeProgressContract.Interactor,
        val connectivityInteractor: ConnectivityInteractor,
        trackingInteractor: TrackingInteractor,
        application: Application) : ChallengeViewModel(application) {

    /**
     * Created lazily on first use. It also supplies the context used for every string lookup
     * below.
     */
    private val viewStateBuilder by lazy {
        ChallengesHistoryUiStateBuilder(application)
    }
    val viewStateLiveData = MutableLiveData<ChallengesHistoryViewState>()
    val networkStateLiveData = MutableLiveData<NetworkState>()
    val errorViewStateLiveData = MutableLiveData<ErrorViewState>()

    /**
     * A non-empty list clears any error and publishes the list. A null or empty list shows the
     * empty-history error only when nothing has been shown yet, so an empty emission never hides
     * existing content or replaces an existing error.
     */
    val pagedListObserver = Observer<PagedList<Event>> {
        if (it != null && it.isNotEmpty()) {
            errorViewStateLiveData.value = null
            viewStateLiveData.value = ChallengesHistoryViewState(it)
        } else if (errorViewStateLiveData.value == null && viewStateLiveData.value == null) {
            errorViewStateLiveData.value = ErrorViewState(
                    message = viewStateBuilder.context.getString(R.string.challenges_list_not_past_challenges),
                    iconResId = R.drawable.ic_challenges,
                    fullScreen = false,
                    buttonText = viewStateBuilder.context.getString(R.string.challenges_retry))
        }
    }

    /**
     * Every network state is forwarded to networkStateLiveData. Statuses 0, 1 and 2 each set a
     * different error state; any other status, or null, leaves the error state unchanged.
     */
    val networkStateObserver = Observer<NetworkState> {
        networkStateLiveData.value = it
        when (it?.status) {
            0L -> {
                errorViewStateLiveData.value = viewStateBuilder.buildNoInternetState()
            }
            1L -> {
                errorViewStateLiveData.value = ErrorViewState(
                        message = viewStateBuilder.context.getString(R.string.challenges_no_internet_state),
                        isOffline = true)
            }
            2L -> {
                errorViewStateLiveData.value = ErrorViewState(
                        message = viewStateBuilder.context.getString(R.string.challenges_list_service_not_available_message),
                        iconResId = R.drawable.ic_ghost_neutral,
                        fullScreen = false,
                        buttonText = viewStateBuilder.context.getString(R.string.challenges_retry))
            }
        }
    }

    init {
        (trackingInteractor as ChallengeTrackingInteractor).trackListOfChallengesScreen()
        progressInteractor.pagedList.observeForever(pagedListObserver)
        progressInteractor.networkState.observeForever(networkStateObserver)

        // The observers are attached before the first load, so that load's results reach them.
        if (connectivityInteractor.isInternetConnectionAvailable()) {
            loadOrRetry()
        } else {
            errorViewStateLiveData.value = viewStateBuilder.buildNoInternetState()
        }
        // register is paired with unregister in onCleared. The subscription goes into disposables,
        // which onCleared clears.
        connectivityInteractor.register()
        disposables.add(connectivityInteractor.connectivityObservable.subscribe { isConnected ->
            if (isConnected) loadOrRetry()
        })
    }

    /**
     * Releases the subscription, both forever-observers and the connectivity registration taken in
     * init.
     */
    override fun onCleared() {
        disposables.clear()
        progressInteractor.pagedList.removeObserver(pagedListObserver)
        progressInteractor.networkState.removeObserver(networkStateObserver)
        connectivityInteractor.unregister()
    }

    fun loadOrRetry() {
        // On the first call nothing has arrived, so loadEvents runs. Once a network state has
        // arrived with an empty list, retry runs; with a non-empty list, nothing runs.
        if (viewStateLiveData.value == null && networkStateLiveData.value == null) {
            progressInteractor.loadEvents()
        } else {
            val events = progressInteractor.pagedList.value
            if (events == null || events.isEmpty()) progressInteractor.retry()
        }
    }
}
