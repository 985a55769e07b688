/*
 * Drives the compact progress-picture card. While a view is attached, it subscribes to the user's
 * before and after pictures and shows two pictures, one picture or an empty state, depending on
 * how many rows arrive. The loaded rows are kept in items, which the click handlers use to choose
 * between the main screen, the intro screen and opening a single picture. Each attach replaces the
 * previous subscription, detach clears it, and destroy disposes the container for good.
 */
package com.dradatro.android.results.features.garrivik.compact

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class GarriVikCompactPresenter constructor(private val repository: GarriVikCompactContract.Repository,
                                                          private val viewScheduler: Scheduler) : GarriVikCompactContract.Presenter() {

    /**
     * clear on detach keeps the container reusable; after dispose in destroy, any later addition
     * is disposed at once.
     */
    private val disposables = CompositeDisposable()
    private var items: List<ProgressPic.Row> = listOf()

    override fun onViewDetached() {
        disposables.clear()
        super.onViewDetached()
    }

    init {
        // The empty state is requested at construction, before any rows are loaded.
        showEmptyState()
    }

    private fun onItemsLoaded(items: List<ProgressPic.Row>) {
        this.items = items
        if (items.isNotEmpty()) {
            // With three rows, only the first two are shown; the rest stay in items.
            if (items.size > 1) {
                view().showTwoPictures(items.get(0), items.get(1))
            } else {
                view().showOnePicture(items.get(0))
            }
        } else {
            showEmptyState()
        }
    }

    override fun onViewAllClicked() {
        // The main screen needs at least two rows here, while a container tap needs one: with a
        // single picture this button opens the intro, but the container opens the main screen.
        if (items.size > 1)
            view().openGarriVikMainScreen()
        else
            view().openGarriVikIntroScreen()
    }

    override fun onContainerClicked() {
        if (items.isNotEmpty())
            view().openGarriVikMainScreen()
        else
            view().openGarriVikIntroScreen()
    }

    override fun onAddPictureClicked() {
        view().openGarriVikCamera()
    }

    override fun onMainScreenClicked() {
        view().openGarriVikMainScreen()
    }

    override fun destroy() {
        disposables.dispose()
    }

    /**
     * Opens the picture shown on that side; a side that shows no picture of the user does nothing.
     */
    override fun onPictureClicked(isBeforeImage: Boolean) {
        items.getOrNull(if (isBeforeImage) 0 else 1)?.let { view().openPicture(it, isBeforeImage) }
    }

    override fun onEmptyAddClicked() {
        view().openGarriVikCamera()
    }

    override fun onViewAttached(view: GarriVikCompactContract.View) {
        super.onViewAttached(view)
        // Drops any earlier subscription so repeated attaches do not deliver twice.
        disposables.clear()
        repository.getUserId()
        // Loads on the io scheduler and renders on viewScheduler. A query error is treated as no
        // pictures, which shows the empty state, and every emission replaces items.
        val disposable = repository.queryBeforeAndAfterPics()
                .subscribeOn(Schedulers.io())
                .observeOn(viewScheduler)
                .subscribeBy(
                        onError = { onItemsLoaded(listOf()) },
                        onNext = { onItemsLoaded(it) }
                )

        disposables.add(disposable)
    }

    private fun showEmptyState() {
        view().showEmptyState(EmptyStateData(
                repository.getBeforeImageRes(),
                repository.getAfterImageRes(),
                repository.getEmptyStateTitleRes(),
                repository.getEmptyStateSubtitleRes()
        ))
    }
}
