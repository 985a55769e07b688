/*
 * Runs the background-choice step of activity sharing. Picking a preset image, a map style or a
 * user photo shows a loader, hides the parent menu and applies the background through the parent's
 * interactor. Only when that apply succeeds does it advance the parent to the next step and record
 * the chosen type, URI or map style id. When the apply fails or errors, the view rolls back to the
 * last recorded choice, hides the loader and restores the menu. destroy() releases both the
 * pending apply and the trace check started at construction.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.net.Uri
import com.dradatro.android.sharing.activityshare.RtActivitySharingPresenter
import com.dradatro.android.sharing.activityshare.model.RtActivitySharingInteractor
import com.dradatro.android.sharing.activityshare.model.SharingImage
import com.dradatro.android.sharing.config.SharingConfigHelper
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

class SelectBackgroundPresenter(private val parentPresenter: RtActivitySharingPresenter) : SelectBackgroundContract.Presenter() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the single pending apply request; setting a new one disposes the previous one, so a
     * quick second choice cancels the first, and its callbacks never run.
     */
    private val serialDisposable = SerialDisposable()

    /**
     * These three hold the last successfully applied choice (initially a preset image with an
     * empty URI and token), which rollbackSelection restores after a failed apply.
     */
    private var backgroundType = SelectBackgroundContract.BackgroundType.PRESET_IMAGE
    private var mapToken = ""
    private var backgroundUri = Uri.EMPTY

    init {
        // Updates the sharing config when the activity has a GPS trace
        compositeDisposable.add(parentPresenter.interactor.hasTrace()
                .subscribeOn(Schedulers.io())
                .observeOn(parentPresenter.viewScheduler)
                .subscribe {
                    if (it) {
                        SharingConfigHelper.updateSharingConfig(parentPresenter.interactor.context)
                    }
                })
    }

    private fun updateViewWithBackground() {
        // All three values are passed even though only the one matching backgroundType belongs to
        // the current choice; the others may be left over from earlier selections.
        view.rollbackSelection(backgroundType, backgroundUri, mapToken)
    }

    override fun destroy() {
        compositeDisposable.clear()
        // Once disposed, any later set() disposes the new request immediately, so selections made
        // after destroy deliver no result.
        serialDisposable.dispose()
    }

    override fun selectDradatroBackground(dradatroBackground: SelectDradatroBackgroundAdapter.DradatroBackground) {
        view.showImageLoading()
        parentPresenter.view.hideMenu()
        // The first argument is true only in the map-style path; the preset and photo paths pass
        // false.
        serialDisposable.set(parentPresenter.interactor.applyBackground(false, dradatroBackground.uri)
                .subscribeOn(parentPresenter.viewScheduler)
                .observeOn(parentPresenter.viewScheduler)
                .subscribe({
                    if (it) {
                        parentPresenter.view.showMenu()
                        parentPresenter.nextStep()
                        // These are recorded after nextStep() returns, so anything reading them
                        // during nextStep still sees the previous choice.
                        photoSourceName = dradatroBackground.name
                        photoOptionTag = "ui_background_type"
                        backgroundType = SelectBackgroundContract.BackgroundType.PRESET_IMAGE
                        // The preview URI is stored rather than the applied one, so a later
                        // rollback shows the preview; mapToken is left unchanged.
                        backgroundUri = dradatroBackground.previewUri
                    } else {
                        view.showDradatroBackgroundError()
                        updateViewWithBackground()
                        view.hideImageLoading()
                        parentPresenter.view.showMenu()
                    }
                }, {
                    view.showDradatroBackgroundError()
                    updateViewWithBackground()
                    view.hideImageLoading()
                    parentPresenter.view.showMenu()
                }))
    }

    override fun selectMapStyle(style: RtActivitySharingInteractor.MapBox.Style) {
        view.showImageLoading()
        parentPresenter.view.hideMenu()
        // An error from either URI generation or the chained apply reaches the same error handler
        // below.
        serialDisposable.set(parentPresenter.interactor.generateMapBoxUri(style)
                .flatMap { parentPresenter.interactor.applyBackground(true, it) }
                .subscribeOn(parentPresenter.viewScheduler)
                .observeOn(parentPresenter.viewScheduler)
                .subscribe({
                    if (it) {
                        parentPresenter.view.showMenu()
                        parentPresenter.nextStep()
                        photoSourceName = style.trackingName
                        photoOptionTag = "ui_mapbox_type"
                        backgroundType = SelectBackgroundContract.BackgroundType.MAP
                        // Only the style id is recorded; backgroundUri keeps the last image
                        // choice.
                        mapToken = style.styleId
                    } else {
                        view.showMapboxError()
                        updateViewWithBackground()
                        view.hideImageLoading()
                        parentPresenter.view.showMenu()
                    }
                }, {
                    view.showMapboxError()
                    updateViewWithBackground()
                    view.hideImageLoading()
                    parentPresenter.view.showMenu()
                }))
    }

    override fun loadBackgrounds(interactor: SelectBackgroundContract.Interactor): Single<List<Uri>> {
        // Deferred until subscribed, on whatever scheduler the caller chooses; the list always
        // starts with Uri.EMPTY, so no user images still yields one entry.
        return Single.fromCallable {
            val backgrounds = mutableListOf(Uri.EMPTY)

            backgrounds.addAll(interactor.loadUserImages())

            return@fromCallable backgrounds
        }
    }

    override fun onPhotoPicked(uri: Uri) {
        // Picking only previews the photo; nothing is applied until onPhotoSelected.
        view.showPhotoPickerSelection(uri)
    }

    override fun onPhotoSelected(uri: Uri) {
        view.showImageLoading()
        parentPresenter.view.hideMenu()
        serialDisposable.set(parentPresenter.interactor.applyBackground(false, uri)
                .subscribeOn(parentPresenter.viewScheduler)
                .observeOn(parentPresenter.viewScheduler)
                .subscribe({
                    if (it) {
                        parentPresenter.view.showMenu()
                        parentPresenter.nextStep()
                        photoSourceName = "photo"
                        photoOptionTag = "ui_photo_option"
                        backgroundType = SelectBackgroundContract.BackgroundType.USER_IMAGE
                        backgroundUri = uri
                    } else {
                        // Unlike the other two choices, a failed photo apply shows no error
                        // message, only the rollback.
                        updateViewWithBackground()
                        view.hideImageLoading()
                        parentPresenter.view.showMenu()
                    }
                }, {
                    updateViewWithBackground()
                    view.hideImageLoading()
                    parentPresenter.view.showMenu()
                }))
    }

    override fun onImageSelected(sharingImage: SharingImage) {
        // Ends the loader that the selection methods start.
        view.hideImageLoading()
        view.showImage(sharingImage)
    }

    override fun selectBackgroundType(backgroundType: SelectBackgroundContract.BackgroundType) {
        // Only switches which options are shown; the recorded backgroundType stays until an apply
        // succeeds.
        view.displayBackgroundOptions(backgroundType)
    }
}
