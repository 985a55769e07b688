/*
 * Drives the group member list screen. A PaginationController loads member pages through an inner
 * handler: the MemberRepository call runs on the IO scheduler, and results arrive on the UI
 * scheduler to update the group's member count and the view. Removing a member is a separate
 * request; on success it lowers the local count and drops the row. Page loads and removals are
 * held in separate disposable sets, so a new page load cancels only the previous page.
 */
package com.dradatro.android.groupsui.memberlist.presenter

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.detail.view.PaginatedGroupMembersAdapter
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.memberlist.model.MemberListInteractorImpl
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.network.groups.domain.MemberList
import com.dradatro.android.pagination.PaginationController
import com.dradatro.android.pagination.base.DataSourceWithRetry
import com.dradatro.android.pagination.number.NumberPaginationHandler
import com.dradatro.android.results.lite.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class GroupMemberListPresenter(
    group: Group?,
    interactor: MemberListInteractorImpl,
    private val uiScheduler: Scheduler,
    isRemoveHidden: Boolean,
    adapter: PaginatedGroupMembersAdapter,
    private val memberIds: ArrayList<String>,
    private val memberRepository: MemberRepository,
    private val coroutineScope: LifecycleCoroutineScope,
    private val shareIntentUseCase: CreateGroupShareIntentUseCase,
    private val tracker: GroupsTracker
) : BasePresenter<MemberListContract.View>(
    MemberListContract.View::class.java
) {
    /**
     * Non-null copy of the constructor's group, assigned in init after the null check.
     */
    private val group: Group
    private val disposables: CompositeDisposable
    /**
     * Holds only the current page request, because loadPage clears it each time.
     */
    private val pageDisposables = CompositeDisposable()
    internal val paginationController: PaginationController<GroupMember>

    init {
        // Throws IllegalStateException with this message for a null group, and lets the next line
        // assign it as non-null.
        checkNotNull(group) { "Group can not be null" }

        this.group = group
        this.disposables = CompositeDisposable()

        // The remove-members control is shown only for an archived group when removal is not
        // hidden; the call is skipped when no view is attached.
        if (group.isArchived() && !isRemoveHidden) {
            view?.setGroupRemoveMembersVisibility(true)
        }

        view?.showLoading()

        // Built after group is assigned, since the inner handler reads group whenever a page
        // loads.
        paginationController = PaginationController(PaginationHandler(), adapter)
    }

    inner class PaginationHandler : NumberPaginationHandler<GroupMember>() {

        override fun loadPage(page: Int, callback: NumberPaginationHandler.Callback<GroupMember>) {
            // Drops an earlier page load; pending remove requests are kept.
            pageDisposables.clear()

            // The repository receives the pagination callback and delivers the items through it.
            // This subscriber only refreshes the member count and shows the list, and it forwards
            // errors to callback.onError.
            val retryRxDisposable =
                memberRepository.getMembersPaginated(group, page, callback, memberIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(uiScheduler)
                    .subscribe({ response: MemberList ->
                        group.setMemberCount(response.overallMemberCount)
                        view?.showList()
                    }, { error: Throwable -> callback.onError(error) })

            pageDisposables.add(retryRxDisposable)
        }

        /**
         * Does nothing here; retries go through retryPageLoad, which calls retry on the current
         * data source.
         */
        override fun onRetry() {}

        override fun onItemsLoaded(error: Any) {
            // A NoConnectionError gets the no-internet message; any other error gets the server
            // error.
            if (error is NoConnectionError) {
                view?.showNoInternetError()
            } else {
                view?.showServerError()
            }
        }

        override fun onLoadFailed(error: Any) {
            view?.showErrorOnPageLoad()
        }
    }

    fun openInviteScreen() {
        view?.displayInviteScreen(group)
    }

    fun removeMember(groupMember: GroupMember) {
        // The click is tracked before the request starts, so it is recorded whether or not the
        // removal succeeds.
        val context = tracker.applicationContext
        tracker.commonTracker.trackEvent(
            context,
            "click.remove_group_member",
            "dradatro.group",
            mapOf("ui_source" to "groups")
        )

        val removeDisposable = memberRepository.removeMember(group, groupMember)
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
            .subscribe({ onMemberRemoved(groupMember) },
                { error: Throwable ->
                    view?.hideLoadingForMember(groupMember)

                    if (error is NoConnectionError) {
                        view?.showMessage(R.string.groups_network_error)
                    } else {
                        view?.showMessage(
                            R.string.groups_remove_members_error_message,
                            groupMember.firstName,
                            groupMember.lastName
                        )
                    }
                })

        // Kept in disposables rather than pageDisposables, so loading another page does not cancel
        // a pending removal.
        disposables.add(removeDisposable)
    }

    private fun onMemberRemoved(groupMember: GroupMember) {
        // Runs only after the server confirms the removal, for example lowering a count of 12 to
        // 11.
        group.setMemberCount(group.getMemberCount() - 1)
        view?.removeMemberFromList(groupMember)
    }

    override fun destroy() {
        disposables.clear()
        pageDisposables.clear()
        // Detaches the observer so the paged list stops pushing updates to this presenter.
        paginationController.pagedListLiveData.removeObserver(paginationController.pagedListObserver)
    }

    fun openRemoveMembersScreen() {
        view?.displayRemoveMembersScreen(group)
    }

    fun retryPageLoad() {
        // Null when no data source exists yet; then nothing is retried, and only the loading state
        // is shown.
        val dataSource = paginationController.dataSourceFactory.sourceLiveData.value

        dataSource?.retry()

        view?.showLoading()
    }

    fun shareGroup() {
        coroutineScope.launch {
            // The overlay covers the time spent building the share intent and is hidden once the
            // dialog is shown.
            view?.setShareProgressOverlayVisibility(true)

            val shareIntent = shareIntentUseCase(LegacyGroupsMapper.toDomainGroup(group))

            view?.showShareDialog(shareIntent)
            view?.setShareProgressOverlayVisibility(false)

            // isAdidasRunnersGroup takes a Boolean: whether the group is an AdidasGroup.
            val type = group is AdidasGroup
            // Tracking runs after the share dialog is shown.
            tracker.trackGroupAction(action = "share group", isAdidasRunnersGroup = type)
            tracker.trackShare(trigger = "group_member_detail")
        }
    }
}
