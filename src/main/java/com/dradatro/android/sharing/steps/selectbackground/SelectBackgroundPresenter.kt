/*
 * Runs the background choice in the sharing flow: it loads a chosen image off the main thread,
 * shows it, and records which background is selected so it can be tracked and highlighted again.
 * Each selection first toggles the progress indicators of this view and the parent presenter, then
 * launches a coroutine in the lifecycle scope. The selection fields change only after a load
 * succeeds. If a load fails, an error handler calls updateView, which highlights the last stored
 * selection again, and reverses the progress toggles.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.graphics.Bitmap
import android.net.Uri

import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope

import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.sharing.screen.presenter.SharingPresenter
import com.dradatro.android.sharing.ui.ImageLayoutProvider

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.operators.single.SingleFromCallable

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SelectBackgroundPresenter<S: SharingParameters, T: ImageLayoutProvider<in S>>(open val parentPresenter: SharingPresenter<S, T>, internal val scope: LifecycleCoroutineScope) : SelectBackgroundContract.Presenter<S, T>() {
    /**
     * Default is used so that blockingGet on the image load blocks a worker thread instead of the
     * main thread.
     */
    internal val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default

    private val disposables = CompositeDisposable()

    private val loadDisposable = SerialDisposable()

    private val errorHandler = ErrorHandler(this)

    private val fallbackErrorHandler = FallbackErrorHandler(this)

    /**
     * These three fields hold the last background that loaded successfully, and updateView reads
     * them.
     */
    internal var selectionType = SelectBackgroundContract.SelectionType.PRESET_IMAGE
    internal var mapStyleId = ""
    private var backgroundUri: Uri = Uri.EMPTY

    /**
     * Kind and name of the selected background, as tracked when the image is shared.
     */
    var backgroundType = "ui_background_type"
    var backgroundId = "background_default"

    /**
     * SingleFromCallable runs getRecentImageUris only on subscription, once per subscriber.
     */
    override fun loadBackgrounds(interactor: SelectBackgroundContract.Interactor): Single<List<Uri>> = SingleFromCallable { interactor.getRecentImageUris() }

    /**
     * Single.just takes a value that has already been computed, so the container is drawn when
     * captureBitmap is called, not on subscription.
     */
    override fun captureBitmap(): Single<Bitmap> = Single.just(imageLayoutProvider.containerView.drawToBitmap(Bitmap.Config.ARGB_8888))

    /**
     * This throws ClassCastException if the attached view does not implement
     * SelectBackgroundContract.View.
     */
    private fun View() = view as SelectBackgroundContract.View

    override fun destroy() {
        // clear leaves the composite usable, but dispose makes the serial disposable refuse any
        // later assignment.
        disposables.clear()
        loadDisposable.dispose()
    }

    override fun onBackgroundSelected(uri: Uri, backgroundSelected: String?) {
        View().showProgress()
        parentPresenter.hideProgress()
        scope.launch(errorHandler) {
            // If the load fails, blockingGet rethrows the error, which ends the coroutine and
            // reaches errorHandler. The assignments below are then skipped.
            val background = withContext(backgroundDispatcher) {
                parentPresenter.interactor.loadBackground(uri).blockingGet()
            }
            View().showBackground(background, false)
            parentPresenter.showProgress()
            // The state is written only after the background is shown, so a failed load leaves the
            // earlier values for updateView to restore.
            backgroundId = backgroundSelected!!
            backgroundType = "ui_photo_option"
            selectionType = SelectBackgroundContract.SelectionType.USER_IMAGE
            backgroundUri = uri
        }
    }

    override fun onMapStyleSelected(option: MapBox.Style) {
    }

    override fun showImagePreview(uri: Uri) {
        View().addGalleryImage(uri)
    }

    override fun onDradatroBackgroundSelected(dradatroBackground: SelectDradatroBackgroundAdapter.DradatroBackground) {
        View().showProgress()
        parentPresenter.hideProgress()
        // fallbackErrorHandler also shows the preset-background error before it restores the
        // earlier state.
        scope.launch(fallbackErrorHandler) {
            val background = withContext(backgroundDispatcher) {
                parentPresenter.interactor.loadBackground(dradatroBackground.fullsizeUri).blockingGet()
            }

            View().showBackground(background, false)
            parentPresenter.showProgress()
            backgroundId = dradatroBackground.name
            backgroundType = "ui_background_type"
            selectionType = SelectBackgroundContract.SelectionType.PRESET_IMAGE
            // The thumbnail URI is stored, not the full-size one, and later passed to
            // highlightSelection.
            backgroundUri = dradatroBackground.thumbnailUri
        }
    }

    override fun onSelectionTypeChanged(type: SelectBackgroundContract.SelectionType) {
        View().showSelectionType(type)
    }

    /**
     * The error handlers call this to highlight the stored selection again after a failed load.
     */
    fun updateView() {
        View().highlightSelection(selectionType, backgroundUri, mapStyleId)
    }

    private class ErrorHandler(private val presenter: SelectBackgroundPresenter<*,*>) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Each step undoes a step from the start of the selection: the highlight goes back to
            // the stored state, this view's progress is hidden, and the parent's progress is shown
            // again.
            presenter.updateView()
            presenter.View().hideProgress()
            presenter.parentPresenter.showProgress()
        }
    }

    private class FallbackErrorHandler(private val presenter: SelectBackgroundPresenter<*,*>) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            presenter.View().showDradatroBackgroundError()
            presenter.updateView()
            presenter.View().hideProgress()
            presenter.parentPresenter.showProgress()
        }
    }
}
