/*
 * Drives the invite screen: it loads pages of inviteable users, sends invitations and builds share
 * intents. Repository calls run on Schedulers.io() and deliver results on uiScheduler. Two
 * CompositeDisposables split the work: disposables holds the first-page load and invite calls,
 * while pageDisposables holds follow-up page loads. This lets a new page request cancel only the
 * previous page request. page and canLoadMore are shared between fetchFollowers and
 * requestMoreFollowers, and the first load starts from init.
 */
package com.dradatro.android.groupsui.invite.presenter

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.groupsdata.repo.remote.MemberRepository
import com.dradatro.android.groupsui.invite.InviteContract
import com.dradatro.android.groupsui.invite.model.GroupInviteInteractorImpl
import com.dradatro.android.groupsui.util.CreateGroupShareIntentUseCase
import com.dradatro.android.groupsui.util.LegacyGroupsMapper
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.results.lite.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class GroupInvitePresenter(
    private val group: Group,
    private val interactor: GroupInviteInteractorImpl,
    private val memberRepository: MemberRepository,
    private val userId: String,
    private val uiScheduler: Scheduler,
    private val coroutineScope: LifecycleCoroutineScope,
    private val createShareIntentUseCase: CreateGroupShareIntentUseCase
) : BasePresenter<InviteContract.View>(InviteContract.View::class.java) {

    private val disposables = CompositeDisposable()
    private val pageDisposables = CompositeDisposable()
    /**
     * The last page number requested; requestMoreFollowers increments it before each request and
     * decrements it on failure.
     */
    private var page = 1
    private var canLoadMore = false

    init {
        fetchFollowers()
    }

    /**
     * Always asks for page 1. Because the work sits inside view?.apply, nothing is requested or
     * shown when no view is attached, although canLoadMore is still set.
     */
    fun fetchFollowers() {
        canLoadMore = true
        view?.apply {
            showLoading()
            // Disposes every pending request, including page loads and invite calls.
            disposables.clear()
            // Clearing page loads too keeps a late page result from reaching the view after the
            // fresh first page.
            pageDisposables.clear()
            val observable = memberRepository
                .getInviteableUsers(1, userId, group.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler)
            disposables.add(
                observable.subscribe(
                    {
                        showList(it)
                        // showList runs even for an empty result, and the empty state is then
                        // shown as well.
                        if (it.isEmpty()) {
                            showEmptyListState()
                        }
                    },
                    {
                        // Only NoConnectionError gets the network text and crossed-cloud icon;
                        // every other error is shown as a server error.
                        if (it is NoConnectionError) {
                            showErrorOnLoadingList(
                                R.string.groups_network_error,
                                R.string.groups_network_error_label,
                                R.drawable.cloud_crossed_out_64
                            )
                        } else {
                            showErrorOnLoadingList(
                                R.string.groups_server_error,
                                R.string.groups_server_error_label,
                                R.drawable.group_64
                            )
                        }
                    }
                )
            )
        }
    }

    /**
     * Does nothing until fetchFollowers has set canLoadMore. After page 1, the first call here
     * requests page 2.
     */
    fun requestMoreFollowers() {
        if (!canLoadMore) {
            return
        }
        // Cancels any page request still running before starting the next one.
        pageDisposables.clear()
        ++page
        val observable = memberRepository
            .getInviteableUsers(page, userId, group.getId())
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
        pageDisposables.add(
            observable.subscribe(
                {
                    // Later pages go to showMoreUsers rather than showList; the results are
                    // dropped if no view is attached.
                    view?.showMoreUsers(it)
                },
                {
                    // the page is requested again on the next call
                    --page
                }
            )
        )
    }

    /**
     * clear disposes the subscriptions but leaves both containers usable, so a later
     * fetchFollowers can still add to them.
     */
    override fun destroy() {
        disposables.clear()
        pageDisposables.clear()
    }

    fun onInviteClicked(invite: UserForInvite) {
        // Tracking runs before the request, so the click is recorded even when the invite fails.
        interactor.trackInvite(group)
        val observable = memberRepository.inviteUser(invite, group, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(uiScheduler)
        // The first handler runs on success; the second receives errors.
        val observer = observable.subscribe(
            {
                notifyUserInvited(invite)
            },
            {
                if (it is NoConnectionError) {
                    // The failed invite is passed back so the view can flag that specific user.
                    view?.showErrorOnInvitingUser(invite, R.string.groups_network_error)
                } else {
                    view?.showErrorOnInvitingUser(
                        invite,
                        R.string.groups_server_error
                    )
                }
            }
        )
        disposables.add(observer)
    }

    fun onShareClicked(customMessage: String?) {
        // The overlay is shown before the intent is built and hidden only after showShareDialog
        // has been called. A non-null customMessage gets the interactor's plain-text intent; null
        // falls back to the use case on the mapped domain group.
        coroutineScope.launch {
            view?.setShareProgressOverlayVisibility(true)
            interactor.trackShare(group)
            val shareIntent = if (customMessage != null) {
                interactor.createShareIntent(customMessage)
            } else {
                val domainGroup = LegacyGroupsMapper.toDomainGroup(group)
                createShareIntentUseCase(domainGroup)
            }
            view?.showShareDialog(shareIntent)
            view?.setShareProgressOverlayVisibility(false)
        }
    }

    fun openShareProfile() {
        // Passes the interactor's screen name, derived from the feature source.
        view?.openShareProfile(interactor.getScreenName())
    }

    private fun notifyUserInvited(it: UserForInvite) {
        view?.markUserAsSuccessfullyInvited(it)
    }
}
