/*
 * Runs the share action of a sharing screen. A share click captures a bitmap through the
 * background step's presenter and has the interactor build a share intent from it. That work runs
 * on the io scheduler, and the result is delivered on the injected scheduler, where tracking is
 * recorded and the intent is started. Subclasses supply the background step. The subscription of
 * the latest share is kept so that destroy can dispose it.
 */
package com.dradatro.android.sharing.screen.presenter

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.screen.SharingContract
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundStep
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import io.reactivex.Scheduler
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

abstract class SharingPresenter<S : SharingParameters, T : ImageLayoutProvider<in S>>(
    open val parameters: SharingParameters,
    open val interactor: SharingInteractor,
    open val scheduler: Scheduler,
    val usageInteractionType: String
) : SharingContract.Presenter() {

    /**
     * Supplied by subclasses; its presenter provides the selected stickers, the captured bitmap
     * and the background type, id and image type used for tracking.
     */
    abstract val backgroundStep: SelectBackgroundStep<S, T>

    /**
     * Subscription of the most recent share; stays null until the first onShareClicked, so destroy
     * does nothing before then.
     */
    private var shareDisposable: ConsumerSingleObserver<*>? = null

    final override fun destroy() {
        shareDisposable?.dispose()
    }

    fun showProgress() {
        (view as SharingContract.View).resetShareButton()
    }

    fun hideProgress() {
        (view as SharingContract.View).delayProgressUpdate()
    }

    fun onShareClicked() {
        (view as SharingContract.View).showProgress()

        // Formats the placed stickers for tracking. For example, stickers a and b become "[a, b]",
        // using the default ", " separator.
        var trackingResultsIdList = backgroundStep.presenter.selectedStickers.joinToString(prefix = "[", postfix = "]")

        // captureBitmap and createShareIntent both run on Schedulers.io(), and the callbacks run
        // on the injected scheduler. doOnEvent hides the progress bar on both success and error,
        // before either subscribe callback runs.
        shareDisposable = backgroundStep.presenter.captureBitmap()
                .flatMap { interactor.createShareIntent(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .doOnEvent { _, _ -> (view as SharingContract.View).hideProgressBar() }
                .subscribe(
                        { intent ->
                            this.interactor.trackShare(
                                    usageInteractionType,
                                    backgroundStep.presenter.backgroundType,
                                    backgroundStep.presenter.backgroundId,
                                    backgroundStep.presenter.shareImageType,
                                    parameters.entryPoint,
                                    parameters.trackingId,
                                    trackingResultsIdList,
                                    parameters.referrer
                            )
                            // Tracking is recorded first, then the interactor is notified, and
                            // only then is the share intent started.
                            interactor.onShared()
                            interactor.startShareIntent(intent)
                        },
                        {
                            (view as SharingContract.View).hideProgress()
                            // Failures from either bitmap capture or intent creation arrive here
                            // and are reported under the "sharing_file_error" key.
                            APMUtils.reportError("sharing_file_error", it, false)
                        }
                ) as ConsumerSingleObserver<*>
    }
}
