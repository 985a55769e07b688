/*
 * Drives the activity-sharing screen. Construction adds a background-selection step, fills the
 * share layout from the params, and starts applying the GPS trace. When that succeeds, the
 * presenter generates the sharing image and hands it to the background step. A share click builds
 * a share intent, records the share and opens a system chooser. Async work subscribes on a
 * Schedulers-provided scheduler and is observed on viewScheduler, and every subscription is
 * collected in one CompositeDisposable.
 */
package com.dradatro.android.sharing.activityshare

import android.content.Intent
import com.dradatro.android.logging.Logger
import com.dradatro.android.sharing.R
import com.dradatro.android.sharing.activityshare.model.RtActivitySharingInteractor
import com.dradatro.android.sharing.activityshare.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RtActivitySharingPresenter(private val params: RtActivitySharingParams,
                                 val interactor: RtActivitySharingInteractor,
                                 val viewScheduler: Scheduler) : SharingPresenter() {

    /**
     * Initialised before the init block runs, so init can already add it to the view, and later
     * image results can be passed to its presenter.
     */
    val selectBackgroundStep: SelectBackgroundStep = SelectBackgroundStep(this)
    /**
     * Must stay above init: Kotlin runs property initialisers and init blocks in textual order,
     * and init already adds a subscription here.
     */
    private val disposables = CompositeDisposable()

    init {
        view.addStep(selectBackgroundStep)

        with(interactor) {
            val shareValues = params.values
            val title = params.title
            layoutProvider.sportType.text = title

            layoutProvider.layoutUpdates.onNext(0)
            layoutProvider.setText(layoutProvider.value1, layoutProvider.icon1,
                    shareValues[0].icon, shareValues[0].value, shareValues[0].description)

            // With three or more values, indices 0, 1 and 2 fill slots 1, 2 and 3. For example,
            // with 4 values the fourth one is never shown.
            if (shareValues.size >= 3) {
                layoutProvider.setText(
                        layoutProvider.value2, layoutProvider.icon2,
                        shareValues[1].icon, shareValues[1].value, shareValues[1].description)
                layoutProvider.setValue3(shareValues[2].icon, shareValues[2].value, shareValues[2].description)
            } else {
                // with only two values the second one goes into the last slot
                layoutProvider.setValue3(shareValues[1].icon, shareValues[1].value, shareValues[1].description)
            }
        }

        // Image generation is chained to the GPS trace: if applying it fails, only the error is
        // logged and no image is generated from here.
        disposables.add(interactor.applyGpsTrace()
                .subscribeOn(Schedulers.ˎ())
                .observeOn(viewScheduler)
                .subscribe({ storeSharingImage() }) {
                    Logger.e("SHARING", "failed to apply the GPS trace", it)
                }
        )
    }

    override fun getMenuRes(): Int {
        return R.menu.menu_activity_sharing
    }

    override fun onShareClicked() {
        view.showProgress()

        // doOnEvent hides the progress indicator on both success and error, before the subscriber
        // or error handler runs.
        interactor.shareIntent()
                .subscribeOn(Schedulers.ˎ())
                .observeOn(viewScheduler)
                .doOnEvent { _, _ ->
                    view.hideProgress()
                }
                .subscribe({
                    // Tracking uses whichever photo source and option the background step
                    // currently holds.
                    interactor.trackShareCreation(selectBackgroundStep.presenter.photoSourceName, selectBackgroundStep.presenter.photoOptionTag)
                    interactor.context.startActivity(Intent.createChooser(it, interactor.context.getString(R.string.sharing_chooser_title)))
                }) {
                    Logger.e("SHARING", "failed to store the sharing image", it)
                }
                .let(disposables::add)
    }

    /**
     * Generates the share image and gives it to the background step as its selected image; a
     * failure is only logged.
     */
    fun storeSharingImage() {
        interactor.generateImage()
                .subscribeOn(Schedulers.ˎ())
                .observeOn(viewScheduler)
                .subscribe({
                    selectBackgroundStep.presenter.onImageSelected(it)
                }) {
                    Logger.e("SHARING", "failed to generate the sharing image", it)
                }
                .let(disposables::add)
    }

    override fun onStartSharing() {
        interactor.trackShareCreation(selectBackgroundStep.presenter.photoSourceName, selectBackgroundStep.presenter.photoOptionTag)
    }

    override fun destroy() {
        disposables.ˋ()
    }
}
