/*
 * Declares the contract for the sharing step in which a user picks the image background: a View
 * that the screen implements, an abstract Presenter that each kind of shared content fills in, an
 * Interactor that supplies recent gallery images and preset backgrounds, and a proxy View. The
 * presenter is bound to the View type through BasePresenter and drives the screen through it.
 * ViewViewProxy implements the same View, but it turns each call into a ViewAction object and
 * hands that to dispatch; the action later replays the call on whatever object it is executed
 * with. The presenter reaches data only through the Interactor passed to loadBackgrounds, and
 * setupImageLayoutProvider must run before imageLayoutProvider is read.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.dradatro.android.maps.providers.google.TraceLatLng
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import com.dradatro.android.sharing.data.SharingParameters
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.maps.util.MapBox.Style
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import io.reactivex.Single

/**
 * Groups the step's pieces under one name, so callers refer to them as
 * SelectBackgroundContract.View, SelectBackgroundContract.Presenter and so on.
 */
interface SelectBackgroundContract {

    /**
     * Every method returns Unit, so anything the screen produces reaches the presenter only
     * through callbacks such as MapLoadingResultListener.
     */
    interface View : BaseView {

        /**
         * Fills the preview with the sharing parameters and, for activities, the GPS trace
         */
        fun updateLayout(params: SharingParameters, trace: List<TraceLatLng>)

        /**
         * The flag travels with the drawable, so the view learns in the same call whether the
         * Mapbox watermark must stay visible over this background.
         */
        fun showBackground(background: Drawable, isMapboxWatermarkVisible: Boolean)

        /**
         * Displays image configuration options for the given selection type
         */
        fun showSelectionType(type: SelectionType)

        /**
         * Marks the selected item of the given type (gallery image, map style id or preset thumbnail)
         */
        fun highlightSelection(type: SelectionType, uri: Uri, mapId: String)

        /**
         * User took or picked a background picture
         */
        fun addGalleryImage(uri: Uri)

        /**
         * The result of loading the map comes back through the listener, not a return value, so
         * the presenter must wait for that callback before it knows whether the map loaded.
         */
        fun loadStaticMap(request: MapBox.StaticMapRequest, mapLoadingResultListener: MapLoadingResultListener)

        /**
         * showProgress and hideProgress are separate calls, and nothing in this interface pairs
         * them, so each showProgress needs a matching hideProgress on both the success path and
         * the error path.
         */
        fun showProgress()

        fun hideProgress()

        fun showMapTypeSelection()

        fun showStickerSelection()

        /**
         * Reports a failure of the Mapbox map; preset background failures use the separate call
         * below.
         */
        fun showMapboxError()

        /**
         * Reports a failure to load the preset backgrounds, which come from
         * Interactor.loadDradatroBackgrounds.
         */
        fun showDradatroBackgroundError()
    }

    /**
     * S is the kind of SharingParameters handled, and T is a layout provider declared with in S,
     * so a provider written for SharingParameters or any supertype of S also fits.
     * View::class.java passes the view type to BasePresenter.
     */
    abstract class Presenter<S : SharingParameters, T : ImageLayoutProvider<in S>>() : BasePresenter<View>(View::class.java) {

        /**
         * Must be assigned before the first read, or Kotlin throws
         * UninitializedPropertyAccessException; setupImageLayoutProvider assigns it.
         */
        lateinit var imageLayoutProvider: T

        /**
         * Analytics names of the stickers placed on the image, in placing order.
         */
        val selectedStickers: MutableList<String> = mutableListOf()

        /**
         * Layout and default background resource ids that each subclass must supply.
         */
        abstract val layoutRes: Int
        abstract val defaultBackgroundRes: Int

        /**
         * Tags and owner with which the preset backgrounds are loaded; the owner is null unless a
         * subclass overrides it.
         */
        abstract val tags: List<String>
        /**
         * Open with a null default, so a subclass overrides only the owner fields it needs.
         */
        open val ownerType: String? = null
        open val ownerId: String? = null

        /**
         * Source key and image type of this step, as tracked.
         */
        abstract val uiSourceKey: String?
        abstract val shareImageType: String

        /**
         * Returns "share_view" unless a subclass overrides it.
         */
        open fun screenName(): String = "share_view"

        /**
         * The parameter is written as android.view.View because View on its own, inside this
         * contract, means the contract's View interface.
         */
        abstract fun setupImageLayoutProvider(view: android.view.View)

        /**
         * Returns a Single, so the bitmap is produced only when a caller subscribes to it.
         */
        abstract fun captureBitmap(): Single<Bitmap>

        /**
         * Called with the preset the user tapped in the preset adapter.
         */
        abstract fun onDradatroBackgroundSelected(dradatroBackground: SelectDradatroBackgroundAdapter.DradatroBackground)

        abstract fun showImagePreview(uri: Uri)

        /**
         * The second argument is nullable, so implementations must handle a selection that has no
         * name.
         */
        abstract fun onBackgroundSelected(uri: Uri, backgroundSelected: String?)

        /**
         * Receives one of MapBox.Style, imported from the maps utilities.
         */
        abstract fun onMapStyleSelected(option: Style)

        /**
         * Receives one of the SelectionType values defined at the end of this contract.
         */
        abstract fun onSelectionTypeChanged(type: SelectionType)

        /**
         * The interactor is passed in on each call, not held as a field, so each caller decides
         * which Interactor supplies the uris.
         */
        abstract fun loadBackgrounds(interactor: Interactor): Single<List<Uri>>
    }

    interface Interactor {

        /**
         * This returns a plain List instead of a Single, so the work runs on the calling thread;
         * wrap the call (as loadBackgrounds does through its Single) to keep it off the main
         * thread.
         */
        fun getRecentImageUris(): List<Uri>

        /**
         * The owner arguments are nullable, matching the presenter's ownerType and ownerId, whose
         * defaults are null.
         */
        fun loadDradatroBackgrounds(
            ownerType: String?,
            ownerId: String?,
            backgroundTags: List<String>
        ): Single<List<SelectDradatroBackgroundAdapter.DradatroBackground>>
    }

    /**
     * Extends ViewProxy typed as Any and implements View, so code that needs a View can receive
     * the proxy and every call becomes a dispatched action.
     */
    class ViewViewProxy : View, ViewProxy<Any>() {

        /**
         * Returns the proxy itself.
         */
        override fun getView(): Any {
            return this
        }

        override fun updateLayout(params: SharingParameters, trace: List<TraceLatLng>) {
            // Each override builds a new action that captures its arguments at the moment of the
            // call and passes it to dispatch, inherited from ViewProxy.
            dispatch(UpdateLayout(params, trace))
        }

        override fun showBackground(background: Drawable, isMapboxWatermarkVisible: Boolean) {
            dispatch(ShowBackground(background, isMapboxWatermarkVisible))
        }

        override fun showSelectionType(type: SelectionType) {
            dispatch(ShowSelectionType(type))
        }

        override fun highlightSelection(type: SelectionType, uri: Uri, mapId: String) {
            dispatch(HighlightSelection(type, uri, mapId))
        }

        override fun addGalleryImage(uri: Uri) {
            dispatch(AddGalleryImage(uri))
        }

        override fun loadStaticMap(request: MapBox.StaticMapRequest, mapLoadingResultListener: MapLoadingResultListener) {
            dispatch(LoadStaticMap(request, mapLoadingResultListener))
        }

        override fun showProgress() {
            dispatch(ShowProgress())
        }

        override fun hideProgress() {
            dispatch(HideProgress())
        }

        override fun showMapTypeSelection() {
            dispatch(ShowMapTypeSelection())
        }

        override fun showStickerSelection() {
            dispatch(ShowStickerSelection())
        }

        override fun showMapboxError() {
            dispatch(ShowMapboxError())
        }

        override fun showDradatroBackgroundError() {
            dispatch(ShowDradatroBackgroundError())
        }

        /**
         * Every action below follows the same pattern. execute casts its argument to View, so
         * passing any other object throws ClassCastException. Each action keeps the arguments it
         * needs until it is executed. Every action reports subject 0 and none is persistent.
         */
        class UpdateLayout(val params: SharingParameters, val trace: List<TraceLatLng>) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).updateLayout(params, trace)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Holds the Drawable itself, so the drawable stays referenced for as long as the action
         * exists.
         */
        class ShowBackground(val background: Drawable, val isMapboxWatermarkVisible: Boolean) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showBackground(background, isMapboxWatermarkVisible)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowSelectionType(val type: SelectionType) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showSelectionType(type)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Keeps the uri and the map id together, so a replay highlights exactly the pair that was
         * passed in.
         */
        class HighlightSelection(val type: SelectionType, val uri: Uri, val mapId: String) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).highlightSelection(type, uri, mapId)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class AddGalleryImage(val uri: Uri) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).addGalleryImage(uri)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Holds the listener until execution, so the listener passed to the View is the one the
         * presenter supplied.
         */
        class LoadStaticMap(val request: MapBox.StaticMapRequest, val mapLoadingResultListener: MapLoadingResultListener) : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).loadStaticMap(request, mapLoadingResultListener)
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Actions with no arguments, like this one, hold no state, and every instance behaves the
         * same.
         */
        class ShowProgress : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showProgress()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class HideProgress : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).hideProgress()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowMapTypeSelection : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showMapTypeSelection()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        class ShowStickerSelection : ViewProxy.ViewAction<Any> {
            override fun execute(view: Any) {
                (view as View).showStickerSelection()
            }

            override fun getSubject(): Int {
                return 0
            }

            override fun isPersistent(): Boolean {
                return false
            }
        }

        /**
         * Replays the Mapbox error on the view it is executed with.
         */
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

        /**
         * Replays the preset background error on the view it is executed with.
         */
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
    }

    /**
     * The kinds of background or overlay a user can pick; showSelectionType and
     * highlightSelection receive one of these.
     */
    enum class SelectionType {
        /**
         * Five kinds: the user's own image, a map, a preset image, a sticker and a Bitmoji; adding
         * one means every View implementation must handle it in showSelectionType and
         * highlightSelection.
         */
        USER_IMAGE, MAP, PRESET_IMAGE, STICKER, BITMOJI
    }
}
