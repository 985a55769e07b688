/*
 * Presenter that subscribes to the user's gender when a view attaches and tells the view whether
 * to show the male list. Emissions are delivered on the injected view scheduler. Subscriptions are
 * collected in a CompositeDisposable that is cleared on detach, so each attach starts a fresh
 * subscription.
 */
package com.dradatro.android.results.features.main.progresstab

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class WorkoutsTabPresenter(
        private val interactor: WorkoutsTabInteractor,
        private val viewScheduler: Scheduler) : WorkoutsTabContract.Presenter() {

    private val disposables = CompositeDisposable()

    override fun destroy() {

    }

    override fun onViewAttached(view: WorkoutsTabContract.View) {
        attachView(view)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // clear disposes the current subscriptions but leaves the container usable for the next
        // attach.
        disposables.clear()
    }

    fun attachView(view: WorkoutsTabContract.View) {
        // The base attach runs before the subscription is made.
        super.onViewAttached(view)

        // The comparison is case-insensitive, so "m" and "M" both give true, and "F" or any other
        // value gives false.
        WorkoutsTabInteractor.observeGender()
                .observeOn(viewScheduler)
                .subscribe(
                        // Male list only when the gender maps to "M"
                        { this.view().setupList(it.uppercase() == "M") }
                )
                .let { disposables.add(it) }
    }

}
