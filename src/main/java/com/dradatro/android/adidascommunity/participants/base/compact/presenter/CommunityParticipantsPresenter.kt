/*
 * Drives a compact participants view from the LiveData and connectivity state of a paged-list
 * interactor. Attaching a view registers three forever observers, optionally sends the first
 * request, and starts collecting connectivity changes in the coroutine scope. Detaching removes
 * those observers and cancels the scope. The isRequesting flag is set once a request is sent.
 * Reload, retry and reconnection use it to choose between refreshing or retrying the existing list
 * and building a new request. Subclasses supply the participants observer and the member-count
 * observer.
 */
package com.dradatro.android.adidascommunity.participants.base.compact.presenter

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.paging.NetworkState
import com.dradatro.android.adidascommunity.participants.repo.CommunityMemberCounts
import com.dradatro.android.adidascommunity.participants.repo.ParticipantsRequestParameters
import com.dradatro.android.network.groups.data.group.GroupPagination
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class CommunityParticipantsPresenter(
    protected val pagedListInteractor: CommunityParticipantsContract.PagedListInteractor,
    protected val connectivityReceiver: ConnectivityReceiver,
    private val viewInteractor: CommunityParticipantsContract.ViewInteractor,
    protected val requestParamsInteractor: CommunityParticipantsContract.RequestParamsInteractor,
    private val groupId: String,
    protected val maxItems: Int,
    protected val autoLoad: Boolean,
    private val page: Int,
    private val pageSize: Int,
    protected val scope: CoroutineScope,
    protected val dispatcher: CoroutineDispatcher
) : CommunityParticipantsContract.Presenter() {
    protected val disposables = CompositeDisposable()
    protected var isRequesting = false
    protected var serviceErrorShown = false

    /**
     * Created lazily, on first access in onViewAttached, so the subclass factory runs only after
     * the subclass is fully constructed.
     */
    protected val pagedListObserver: Observer<PagedList<GroupMember>> by lazy { createParticipantsObserver() }
    abstract fun createParticipantsObserver(): Observer<PagedList<GroupMember>>
    /**
     * Renames the JVM getter so it does not clash with the getMemberCountsObserver() function
     * declared below.
     */
    @get:JvmName("memberCountsObserverLazy")
    private val memberCountsObserver: Observer<CommunityMemberCounts> by lazy { createMemberCountsObserver() }
    abstract fun createMemberCountsObserver(): Observer<CommunityMemberCounts>

    /**
     * Always forwards the state to the view first. Only statuses 0, 2 and 3 change the compact
     * view's visibility; any other status leaves the view as it is.
     */
    private val networkObserver = Observer<NetworkState> { networkState ->
        view.setNetworkState(networkState)

        when (networkState.internalStatus) {
            0L -> {
                view.showNoNetworkError()
                view.setCompactViewVisibility(false)
            }
            2L -> {
                // A subclass can set serviceErrorShown to true to stop this hiding and error from
                // repeating.
                if (!serviceErrorShown) {
                    view.setCompactViewVisibility(false)
                    view.showServiceNotAvailableError()
                }
            }
            3L -> view.setCompactViewVisibility(true)
        }
    }

    /**
     * Any override must return the same instance on every call, otherwise removeObserver in
     * onViewDetached will not remove the observer that was added.
     */
    protected open fun getMemberCountsObserver(): Observer<CommunityMemberCounts> =
        memberCountsObserver

    override fun onMemberClicked(member: GroupMember) {
        viewInteractor.onMemberClicked(member.userGuid)
    }

    override fun onViewAttached(view: CommunityParticipantsContract.View) {
        super.onViewAttached(view)

        // observeForever is not tied to a lifecycle, so these observers stay active until
        // onViewDetached removes them.
        pagedListInteractor.getNetworkState().observeForever(networkObserver)
        pagedListInteractor.getGroup().observeForever(getMemberCountsObserver())
        pagedListInteractor.getParticipants().observeForever(pagedListObserver)

        if (autoLoad) {
            if (connectivityReceiver.isConnected()) {
                requestParticipants()
            } else {
                view.setCompactViewVisibility(false)
                view.showNoNetworkError()
            }
        }

        // Each true emission calls refreshParticipants(autoLoad, false). With autoLoad false, this
        // only hides the compact view.
        connectivityReceiver.sharedConnectivityFlow.onEach {
            it.let {
                if (it) {
                    refreshParticipants(autoLoad, false)
                }
            }
        }.launchIn(scope)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        disposables.clear()

        pagedListInteractor.getParticipants().removeObserver(pagedListObserver)
        pagedListInteractor.getGroup().removeObserver(getMemberCountsObserver())
        pagedListInteractor.getNetworkState().removeObserver(networkObserver)

        // Ends the connectivity collection and any launched refresh. Coroutines launched in this
        // scope later will not run.
        scope.cancel()
    }

    protected fun requestParticipants() {
        isRequesting = true

        view.setShowMoreVisibility(false)

        val fields = pagedListInteractor.getRequestedFields()
        val optionalFields = requestParamsInteractor.fields()
        val filter = requestParamsInteractor.getFilter()

        // A maxItems of -1 means no limit. For example, maxItems 5 gives pageSize 5, while -1
        // gives a null pageSize. The raw maxItems value is still passed on below.
        val limit = if (maxItems != -1) {
            maxItems
        } else {
            null
        }

        // Always asks for page 1. The constructor's page value is used only by loadPage.
        val pagination = GroupPagination(pageNumber = 1, pageSize = limit)

        val params = ParticipantsRequestParameters(
            groupId,
            filter,
            fields,
            pagination,
            maxItems,
            optionalFields
        )

        pagedListInteractor.updateRequestParameters(params)
    }

    override fun reload(reloadAll: Boolean) {
        view.clearParticipants()

        refreshParticipants(reloadAll, true)
    }

    /**
     * Runs on the given dispatcher. If a request has already been sent, a forced reload refreshes
     * and a connectivity change retries. If no request has been sent, a new request is built.
     */
    private fun refreshParticipants(reloadAll: Boolean, forceRefresh: Boolean) {
        scope.launch(dispatcher) {
            if (reloadAll) {
                when (Pair(isRequesting, forceRefresh)) {
                    // participants already requested, refresh
                    Pair(true, true) -> pagedListInteractor.refresh()
                    // participants already requested, retry
                    Pair(true, false) -> pagedListInteractor.retry()
                    else -> requestParticipants()
                }
            } else {
                view.setCompactViewVisibility(false)
            }
        }
    }

    override fun retry() {
        val isConnected = connectivityReceiver.isConnected()
        // Connected with an existing request leads to a refresh. Connected without one leads to a
        // first request. Disconnected only shows the no-network error.
        when (Pair(isConnected, isRequesting)) {
            // paged list has already been created and is refreshed
            Pair(true, true) -> pagedListInteractor.refresh()
            Pair(true, false) -> requestParticipants()
            else -> view.showNoNetworkError()
        }
    }

    /**
     * Passes the constructor's page, pageSize and groupId unchanged to the view interactor.
     */
    override fun loadPage() {
        viewInteractor.loadPage(page, pageSize, groupId)
    }

    override fun destroy() {
        // no resources to be cleaned up
    }
}
