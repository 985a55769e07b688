/*
 * Turns an interactor's paged event list and network state into loading, content, empty,
 * no-network and service-unavailable view states, and starts loads. onViewAttached registers both
 * LiveData observers with observeForever and subscribes to connectivity changes, and
 * onViewDetached removes all three, so the two calls must stay paired. The flags eventsRequested,
 * hasSearchResults, hasPendingRetry and loadSkippedOffline are shared by the observers, loadData
 * and the connectivity callback. They decide which state a finished load ends in and whether a
 * load is repeated when the network returns.
 */
package com.dradatro.android.adidascommunity.list.presenter

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.list.CommunityEventsListContract
import com.dradatro.android.events.list.paging.NetworkState
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.util.connectivity.ConnectivityInteractor
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CommunityEventsListPresenter(private val interactor: CommunityEventsListContract.Interactor,
                                   private val connectivityInteractor: ConnectivityInteractor,
                                   private val uiScheduler: Scheduler,
                                   private var filterText: String?,
                                   private var groupId: String?,
                                   private val listType: String) : CommunityEventsListContract.Presenter() {
    /**
     * Cleared rather than disposed on detach, so it can take new subscriptions after a later
     * attach.
     */
    private val disposables = CompositeDisposable()
    /**
     * True from requestEventsLoad until the next NONE network state; it limits the loading
     * indicator and the empty state to loads made here.
     */
    private var eventsRequested: Boolean = false
    private var hasSearchResults: Boolean = false
    /**
     * While true, incoming paged lists are neither checked nor shown.
     */
    private var hasPendingRetry: Boolean = false
    private var loadSkippedOffline: Boolean = false

    private val eventsObserver: Observer<PagedList<Event>> = Observer { pagedList ->
        if (!hasPendingRetry) {
            checkSearchResultsAvailability(pagedList)

            view.submitEventsList(pagedList)
        }
    }

    private val networkStateObserver: Observer<NetworkState> = Observer { networkState ->
        if (networkState != null) {
            if (networkState.type == NetworkState.NetworkStateType.LOADING && eventsRequested) {
                view.showLoading()
            }

            if (networkState.type == NetworkState.NetworkStateType.NONE) {
                view.hideLoading()

                // Content wins over empty. A request whose list came back empty leaves
                // hasSearchResults false and eventsRequested true, so the empty state shows; with
                // neither set, the view state is left as it is.
                when {
                    hasSearchResults -> view.showContentState()
                    eventsRequested -> view.showEmptyState()
                }

                if (eventsRequested) {
                    // Ends the open request, so a later connectivity return does not retry it.
                    eventsRequested = false
                }
            }
        }
    }

    /**
     * A null list keeps the previous flag; an empty one sets it false but leaves the empty state
     * to the network-state observer.
     */
    private fun checkSearchResultsAvailability(it: PagedList<Event>?) {
        if (it != null) {
            hasSearchResults = !it.isEmpty()

            if (hasSearchResults) {
                view.showContentState()
            }
        }
    }

    override fun onViewAttached(biometricsView: CommunityEventsListContract.View) {
        super.onViewAttached(biometricsView)

        interactor.run {
            events().observeForever(eventsObserver)
            networkState().observeForever(networkStateObserver)
            clearEventGroup(filterText)
        }

        // Offline at attach, loadSkippedOffline makes the connectivity callback load once the
        // network returns.
        if (connectivityInteractor.isInternetConnectionAvailable()) {
            loadSkippedOffline = false
            loadData()
        } else {
            loadSkippedOffline = true
            view.showNoNetworkEmptyState()
        }

        connectivityInteractor.run {
            register()
            disposables.add(connectivityChange().subscribe { result ->
                if (result) {
                    // When connectivity returns, a request is retried if no NONE state ended it
                    // (eventsRequested still true) or if none could be made while offline.
                    if (!eventsRequested && !loadSkippedOffline) {
                        hasPendingRetry = false
                    } else {
                        hasPendingRetry = true
                    }

                    // If the connection is still not available here, hasPendingRetry stays true
                    // and lists stay held back until a later change.
                    if (connectivityInteractor.isInternetConnectionAvailable()) {
                        when (hasPendingRetry) {
                            true -> {
                                hasPendingRetry = false
                                loadSkippedOffline = false
                                loadData()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun loadData() {
        if (listType == "user") {
            requestEventsLoad()
        } else {
            val groupIdEmpty = groupId.isNullOrEmpty()
            val filterTextEmpty = filterText.isNullOrEmpty()
            // E.g. filterText "abc" with groupId null gives (false, true) and loads at once; only
            // a groupId first loads that group, then the events.
            val isGroupClickAction = Pair(filterTextEmpty, groupIdEmpty) == Pair(false, true)
            val isGroupLoadingSource = Pair(filterTextEmpty, groupIdEmpty) == Pair(false, false)
            if (isGroupClickAction || isGroupLoadingSource) {
                // filter text is known: load the events right away
                requestEventsLoad()
            } else if (Pair(filterTextEmpty, groupIdEmpty) == Pair(true, false)) {
                // only the group id is known: load the group first
                disposables.add(interactor.loadEventGroup(this@CommunityEventsListPresenter.groupId).subscribeOn(Schedulers.io()).observeOn(uiScheduler).subscribe(
                        { requestEventsLoad() },
                        { view.showServiceNotAvailableEmptyState() }))
            } else {
                view.showServiceNotAvailableEmptyState()
            }
        }
    }

    private fun requestEventsLoad() {
        eventsRequested = true
        interactor.loadEvents()
    }

    override fun onViewDetached() {
        super.onViewDetached()

        disposables.clear()

        interactor.run {
            events().removeObserver(eventsObserver)
            networkState().removeObserver(networkStateObserver)
        }

        connectivityInteractor.unregister()
    }


    /**
     * Sends the view the position of the first item with the event's id; nothing is sent when the
     * list is null.
     */
    fun refreshEvent(event: Event) {
        interactor.refreshEventGroup(event)
        val currentList = interactor.events().value

        if (null != currentList) {
            // -1 when the event is not in the list
            val position = currentList.indexOfFirst { it.id == event.id }
            view.refreshEventInList(position)
        }
    }

    override fun destroy() {}
}
