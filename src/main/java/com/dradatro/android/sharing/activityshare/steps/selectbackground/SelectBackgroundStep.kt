/*
 * Creates the background-selection presenter together with the step, and builds the layout and
 * interactor only once an activity is attached.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.sharing.activityshare.RtActivitySharingPresenter
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.sharing.steps.SharingStep
import com.tbruyelle.rxpermissions2.RxPermissions

class SelectBackgroundStep(presenter: RtActivitySharingPresenter) : SharingStep<RtActivitySharingPresenter>(presenter) {
    @JvmField
    val presenter: SelectBackgroundContract.Presenter = SelectBackgroundPresenter(presenter)

    override fun attachToActivity(activity: SharingActivity) {
        val interactor = SelectBackgroundInteractor(activity,
                RtNetworkPhotos.get())

        SelectBackgroundLayout(activity,
                this.presenter,
                interactor,
                RxPermissions(activity)).run {
            // The layout is added to the activity first and only then handed to the presenter, so
            // the presenter's view is already part of the activity.
            activity.addLayout(this)
            this@SelectBackgroundStep.presenter.onViewAttached(this)
        }
    }
}
