/*
 * Loads the user's recent workouts from the repository and pushes them to the compact history
 * view. It falls back to the empty state when the list is empty or the load fails. Each refresh
 * replaces the previous subscription. Attaching a view starts a load, and detaching or destroy
 * disposes it. The last applied list is kept so workout clicks resolve against what is currently
 * shown.
 */
package com.dradatro.android.results.features.history.compact

import com.dradatro.android.results.features.history.HistoryItemData
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class HistoryCompactPresenter(
        private val repository: HistoryCompactRepository,
        private val viewScheduler: Scheduler
) : HistoryCompactContract.Presenter() {

    private var workouts: List<HistoryItemData> = emptyList()
    private var disposable: Disposable? = null

    init {
        // The empty state is requested at construction, before any data has loaded.
        view().showEmptyState()
    }

    override fun openHistoryList() {
        view().openHistoryList()
    }

    override fun openWorkoutOverview() {
        view().openWorkoutOverview()
    }

    override fun openWorkoutDetail(position: Int) {
        // Positions at or past the end are ignored: with 3 workouts, position 3 does nothing.
        if (workouts.size > position) {
            workouts[position].let {
                view().openWorkoutDetail(it.id, it.title)
            }
        }
    }

    override fun refresh() {
        // Disposes first so only one load is active and an older result cannot overwrite a newer
        // one.
        disposable?.dispose()
        // Consecutive equal lists are skipped. Loading runs on the io scheduler and results arrive
        // on viewScheduler. An error is handled as an empty list, which shows the empty state.
        disposable = repository.getLastWorkouts(repository.getUserId())
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(viewScheduler)
                .subscribeBy(onError = { applyWorkouts(emptyList()) }, onNext = { workouts -> applyWorkouts(workouts) })
    }

    override fun destroy() {
        disposable?.dispose()
    }

    override fun onViewAttached(view: HistoryCompactContract.View) {
        super.onViewAttached(view)
        // Runs after super so the base has received the view before loading starts.
        refresh()
    }

    override fun onViewDetached() {
        // Disposes before super so no result is applied during or after detachment.
        disposable?.dispose()
        super.onViewDetached()
    }

    private fun applyWorkouts(list: List<HistoryItemData>) {
        // Stored even when empty, so openWorkoutDetail cannot open an entry that is no longer
        // shown.
        workouts = list
        if (list.isNotEmpty()) {
            view().showWorkouts(list)
        } else {
            view().showEmptyState()
        }
    }
}
