/*
 * Wires the background choice into the sharing activity. When bound, it creates an interactor for
 * the activity and reports a screen view under the presenter's screen name. It then builds the
 * layout from the presenter and the interactor, adds it to the activity, and attaches it to the
 * presenter.
 */
package com.dradatro.android.sharing.steps.selectbackground

import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.sharing.steps.SharingStep
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import com.dradatro.android.tracking.TrackingProvider

class SelectBackgroundStep<S: SharingParameters, T: ImageLayoutProvider<in S>>(presenter : SelectBackgroundPresenter<S, T>) : SharingStep() {

    val presenter: SelectBackgroundPresenter<S, T> = presenter

    override fun bindActivity(activity: SharingActivity) {
        val interactor = SelectBackgroundInteractor(activity)
        TrackingProvider.instance.tracker.reportScreenView(activity, presenter.screenName())

        val layout = SelectBackgroundLayout(activity, presenter, interactor)
        activity.addLayout(layout)
        // This runs after addLayout, so the presenter receives a view that is already in the
        // activity.
        presenter.onViewAttached(layout)
    }
}
