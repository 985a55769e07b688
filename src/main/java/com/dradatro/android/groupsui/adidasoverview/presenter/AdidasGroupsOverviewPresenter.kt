/*
 * Loads the group list for the overview screen off the main thread and moves the view between
 * loading, list and full-screen error states. Construction shows the loader, starts the first load
 * and tracks one interaction event. retry repeats the load with the loader shown, and destroy
 * cancels any pending request.
 */
package com.dradatro.android.groupsui.adidasoverview.presenter

import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.groupsui.adidasoverview.AdidasGroupsOverviewContract
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.config.GroupsConfig
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.Group
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AdidasGroupsOverviewPresenter(
        val scheduler: Scheduler,
        groupsRepo: GroupsRepository,
        val groupsConfig: GroupsConfig,
        tracker: GroupsTracker
) : BasePresenter<AdidasGroupsOverviewContract.View>(AdidasGroupsOverviewContract.View::class.java) {

    val repository: RepositoryContract.GroupsRepository = groupsRepo
    val disposables = CompositeDisposable()

    init {
        view.showLoadingIndicator()
        loadGroups()
        tracker.commonTracker.trackInteractionEvent(tracker.applicationContext, "click.ar_groups_overview", "dradatro.group",
                mapOf("ui_source" to "groups"))
    }

    fun loadGroups(onboardUser: Boolean = true) {
        // Drops a still-running request so only the newest load reaches the view; clear, unlike
        // dispose, leaves the container usable for the add below.
        disposables.clear()
        groupsConfig.onGroupsRefresh()
        // Work runs on the IO scheduler and results arrive on the injected scheduler, which is the
        // main thread when the fragment builds this presenter.
        val disposable = repository.getAdidasGroups(emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe({
                    view.showAdidasGroups(it)
                },
                {
                    // With onboardUser false, as on the silent reload after returning from
                    // details, errors are dropped and the screen stays as it is.
                    if (onboardUser) {
                        when (it) {
                            is NoConnectionError -> view.showFullscreenError(AdidasGroupsOverviewContract.ErrorState.NO_INTERNET)
                            else -> view.showFullscreenError(AdidasGroupsOverviewContract.ErrorState.OTHER)
                        }
                    }
                })
        disposables.add(disposable)
    }

    fun onGroupClicked(group: Group) {
        view.gotoGroupDetails(group)
    }

    fun retry() {
        view.showLoadingIndicator()
        loadGroups()
    }

    override fun destroy() {
        disposables.clear()
    }
}
