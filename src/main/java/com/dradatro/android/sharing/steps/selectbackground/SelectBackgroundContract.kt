package com.dradatro.android.sharing.steps.selectbackground

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.maps.util.MapBox.Style
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import io.reactivex.Single

/**
 * Groups the view, presenter, interactor and view proxy of the background selection step so that
 * all of them are typed against the same View interface.
 */
interface SelectBackgroundContract {

    interface View : BaseView {

        fun showBackground(drawable: Drawable, animate: Boolean)

        /**
         * User selected background gallery
         */
        fun showBackgroundSelection(selectedUri: Uri)

        /**
         * Background was selected as a map option
         */
        fun showMapOptionSelection(previewKey: Style)

        /**
         * User take a background picture
         */
        fun showPhotoPickerSelection(uri: Uri)

        /**
         * Preset default background was selected
         */
        fun showDradatroBackgroundSelection(selectedItem: SelectDradatroBackgroundAdapter.DradatroBackground)

        fun showDradatroBackgroundError()

        fun showMapboxError()

        fun showInitialValues(parameters: SharingParameters, latLngs: List<LatLng>)

        /**
         * Displays image configuration options for the given selection type
         */
        fun displaySelectionOptions(selectionType: SelectionType)

        fun showImageLoading()

        fun hideImageLoading()

        fun scrollToTop()

        fun enableBitmojiSection()

        fun enableStickerSection()

        fun enableMapSection()

        fun placeSticker(sticker: SelectStickerAdapter.Sticker)

        /**
         * Takes the same Uri and previousValue as Presenter.onBackgroundSelected, so a presenter
         * can pass both straight through together with the selection type.
         */
        fun rollbackSelection(selectionType: SelectionType, uri: Uri, previousValue: String)
    }

    /**
     * The in-projection lets T be a provider declared for S or for any supertype of S, such as
     * ImageLayoutProvider<SharingParameters>.
     */
    abstract class Presenter<S : SharingParameters, T : ImageLayoutProvider<in S>>() : BasePresenter<View>(View::class.java) {

        /**
         * Must be assigned before the first read, or Kotlin throws
         * UninitializedPropertyAccessException; nothing in this class assigns it.
         */
        lateinit var imageLayoutProvider: T
        /**
         * Starts at 0, so before any change it points at the first item.
         */
        var selectedIndex: Int = 0
        var defaultBackgroundKey = "background_default"
        var uiBackgroundTypeKey = "ui_background_type"
        /**
         * Starts empty and is mutable, so subclasses fill it themselves and can change it after
         * construction.
         */
        val keys: MutableList<String> = mutableListOf()
        internal abstract val backgroundTypeKey: String
        /**
         * Both keys are null unless a subclass overrides them, so code that reads them has to
         * handle null.
         */
        internal open val secondaryKey: String? = null
        internal open val tertiaryKey: String? = null
        internal abstract val previewKey: String
        internal abstract val shortcutKey: String
        internal abstract val presetKeys: List<String>
        abstract val galleryImagesLimit: Int

        abstract fun setupImageLayoutProvider(view: android.view.View)

        abstract fun loadBackgroundBitmap(): Single<Bitmap?>

        abstract fun onDradatroBackgroundSelected(selectedItem: SelectDradatroBackgroundAdapter.DradatroBackground)

        abstract fun onPhotoPicked(photoUri: Uri)

        abstract fun onBackgroundSelected(selectedUri: Uri, previousValue: String)

        abstract fun onMapStyleSelected(selectedItem: Style)

        abstract fun reloadBackgrounds()

        abstract fun onSelectionTypeChanged(selectionType: SelectionType)

        /**
         * The interactor is passed in on each call rather than held by the presenter, so callers
         * choose which interactor supplies the Uris.
         */
        abstract fun loadGalleryUris(interactor: Interactor): Single<List<Uri>>
    }

    interface Interactor {

        /**
         * This returns a plain List instead of a Single, so the work runs on the calling thread;
         * wrap the call (as loadGalleryUris does through its Single) to keep it off the main
         * thread.
         */
        fun loadGalleryImages(itemsLimit: Int): List<Uri>
        fun loadDradatroBackgrounds(backgrounds: List<String>, presetKey: String, previewKey: String): Single<List<SelectDradatroBackgroundAdapter.DradatroBackground>>
    }

    /**
     * Implements View by turning every call into a ViewAction handed to dispatch, rather than
     * calling a real view directly. A new View method needs a matching override and action class
     * here, or this class stops compiling.
     */
    class ViewViewProxy : View, ViewProxy<Any>() {

        /**
         * Returns the proxy itself, so whoever asks for the view gets this object and its calls go
         * through dispatch.
         */
        override fun getView(): Any {
            return this
        }

        override fun showInitialValues(parameters: SharingParameters, latLngs: List<LatLng>) {
            dispatch(ShowInitialValues(parameters, latLngs))
        }

        override fun showBackground(drawable: Drawable, animate: Boolean) {
            dispatch(ShowBackground(drawable, animate))
        }

        override fun showImageLoading() {
            dispatch(ShowImageLoading())
        }

        override fun hideImageLoading() {
            dispatch(HideImageLoading())
        }

        override fun scrollToTop() {
            dispatch(ScrollToTop())
        }

        override fun enableStickerSection() {
            dispatch(EnableStickerSection())
        }

        override fun enableBitmojiSection() {
            dispatch(EnableBitmojiSection())
        }

        override fun enableMapSection() {
            dispatch(EnableMapSection())
        }

        override fun placeSticker(sticker: SelectStickerAdapter.Sticker) {
            dispatch(PlaceSticker(sticker))
        }

        override fun showBackgroundSelection(selectedUri: Uri) {
            dispatch(ShowBackgroundSelection(selectedUri))
        }

        override fun showMapOptionSelection(previewKey: Style) {
            dispatch(ShowMapOptionSelection(previewKey))
        }

        override fun showPhotoPickerSelection(uri: Uri) {
            dispatch(ShowPhotoPickerSelection(uri))
        }

        override fun displaySelectionOptions(selectionType: SelectionType) {
            dispatch(DisplaySelectionOptions(selectionType))
        }

        override fun showDradatroBackgroundSelection(selectedItem: SelectDradatroBackgroundAdapter.DradatroBackground) {
            dispatch(ShowDradatroBackgroundSelection(selectedItem))
        }

        override fun showDradatroBackgroundError() {
            dispatch(ShowDradatroBackgroundError())
        }

        override fun showMapboxError() {
            dispatch(ShowMapboxError())
        }

        override fun rollbackSelection(selectionType: SelectionType, uri: Uri, previousValue: String) {
            dispatch(RollbackSelection(selectionType, uri, previousValue))
        }

        /**
         * Every action below follows the same pattern. execute casts its argument to View, so
         * passing any other object throws ClassCastException. Each action keeps the arguments it
         * needs until it is executed.
         */
        class ShowBackground(val drawable: Drawable, val animate: Boolean) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showBackground(drawable, animate)
            }

            /**
             * Every action in this proxy reports subject 0. An action that must be told apart by
             * subject needs its own value here.
             */
            override fun getSubject(): Int {
                return 0
            }

            /**
             * No action in this proxy is persistent. Change this only for an action that needs
             * different handling by ViewProxy.
             */
            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowInitialValues(val parameters: SharingParameters, val latLngs: List<LatLng>) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showInitialValues(parameters, latLngs)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowBackgroundSelection(val selectedUri: Uri) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showBackgroundSelection(selectedUri)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowMapOptionSelection(val previewKey: Style) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showMapOptionSelection(previewKey)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowPhotoPickerSelection(val uri: Uri) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showPhotoPickerSelection(uri)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class DisplaySelectionOptions(val selectionType: SelectionType) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).displaySelectionOptions(selectionType)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowDradatroBackgroundSelection(val selectedItem: SelectDradatroBackgroundAdapter.DradatroBackground) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showDradatroBackgroundSelection(selectedItem)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowDradatroBackgroundError : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showDradatroBackgroundError()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowMapboxError : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showMapboxError()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowImageLoading : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showImageLoading()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class HideImageLoading : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).hideImageLoading()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ScrollToTop : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).scrollToTop()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class EnableStickerSection : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).enableStickerSection()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class EnableBitmojiSection : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).enableBitmojiSection()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class EnableMapSection : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).enableMapSection()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class PlaceSticker(val sticker: SelectStickerAdapter.Sticker) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).placeSticker(sticker)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Holds all three arguments so the rollback reaches the view with the same selection type,
         * Uri and previous value that were dispatched.
         */
        class RollbackSelection(val selectionType: SelectionType, val uri: Uri, val previousValue: String) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).rollbackSelection(selectionType, uri, previousValue)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }
    }

    /**
     * The kinds of background or overlay a user can pick; displaySelectionOptions and
     * rollbackSelection receive one of these.
     */
    enum class SelectionType {
        USER_IMAGE, MAP, PRESET_IMAGE, STICKER, BITMOJI
    }
}
