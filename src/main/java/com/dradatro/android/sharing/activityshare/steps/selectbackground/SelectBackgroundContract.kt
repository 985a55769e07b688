/*
 * Declares the pieces of the background-selection step for activity sharing: a View with display
 * callbacks, an abstract Presenter that takes the chosen image, map style, photo, preset
 * background or background type, an Interactor that loads images, and the three background types.
 * The Presenter is tied to the View type, and loadBackgrounds turns an Interactor into a Single of
 * image URIs. ViewViewProxy implements View without drawing anything. Each call is wrapped in a
 * small action object that holds its arguments and is handed to dispatch. When that action
 * executes, it casts its target to View and repeats the same call.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.net.Uri
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import com.dradatro.android.sharing.activityshare.model.RtActivitySharingInteractor
import com.dradatro.android.sharing.activityshare.model.SharingImage
import io.reactivex.Single
import java.io.IOException

interface SelectBackgroundContract {
    companion object

    /**
     * rollbackSelection takes a background type, a URI and a text in one call, so the receiver
     * gets all three at once.
     */
    interface View : BaseView {
        fun showPhotoPickerSelection(uri: Uri)
        fun displayBackgroundOptions(backgroundType: BackgroundType)
        fun showImageLoading()
        fun hideImageLoading()
        fun showImage(image: SharingImage)
        fun showMapboxError()
        fun showDradatroBackgroundError()
        fun rollbackSelection(backgroundType: BackgroundType, uri: Uri, selectionText: String)
    }

    /**
     * View::class.java is passed to BasePresenter because type erasure stops the generic parameter
     * alone from giving the base class the view type at runtime.
     */
    abstract class Presenter : BasePresenter<View>(View::class.java) {
        abstract fun onImageSelected(image: SharingImage)
        abstract fun selectMapStyle(style: RtActivitySharingInteractor.MapBox.Style)
        abstract fun onPhotoSelected(uri: Uri)
        abstract fun onPhotoPicked(uri: Uri)
        abstract fun selectDradatroBackground(dradatroBackground: SelectDradatroBackgroundAdapter.DradatroBackground)
        abstract fun selectBackgroundType(backgroundType: BackgroundType)
        /**
         * The Interactor is a parameter rather than a field, so each caller chooses which source
         * the URIs come from.
         */
        abstract fun loadBackgrounds(interactor: Interactor): Single<List<Uri>>

        @JvmField
        var photoSourceName = "photo"
        @JvmField
        var photoOptionTag = "ui_photo_option"
    }

    /**
     * The two loaders differ in style. loadUserImages returns its list directly and declares
     * IOException, which Java callers must then handle, while loadDradatroBackgrounds returns a
     * Single.
     */
    interface Interactor {
        @Throws(IOException::class)
        fun loadUserImages(): List<Uri>
        fun loadDradatroBackgrounds(): Single<List<SelectDradatroBackgroundAdapter.DradatroBackground>>
    }


    /**
     * These values are passed to displayBackgroundOptions and rollbackSelection.
     */
    enum class BackgroundType {
        USER_IMAGE,
        MAP,
        PRESET_IMAGE
    }

    /**
     * The class is open, but every View method here is final, so a subclass cannot route a View
     * call around dispatch.
     */
    open class ViewViewProxy : ViewProxy(), View {

        /**
         * The proxy itself is returned as the view object.
         */
        override fun getView(): Any {
            return this
        }

        final override fun hideImageLoading() {
            dispatch(HideImageLoading())
        }

        final override fun showImageLoading() {
            dispatch(ShowImageLoading())
        }

        final override fun showPhotoPickerSelection(uri: Uri) {
            dispatch(ShowPhotoPickerSelection(uri))
        }

        final override fun showImage(image: SharingImage) {
            dispatch(ShowImage(image))
        }

        final override fun showDradatroBackgroundError() {
            dispatch(ShowDradatroBackgroundError())
        }

        final override fun rollbackSelection(backgroundType: BackgroundType, uri: Uri, selectionText: String) {
            dispatch(RollbackSelection(backgroundType, uri, selectionText))
        }

        final override fun showMapboxError() {
            dispatch(ShowMapboxError())
        }

        final override fun displayBackgroundOptions(backgroundType: BackgroundType) {
            dispatch(DisplayBackgroundOptions(backgroundType))
        }

        /**
         * Each action class copies the arguments of one call into private vals when it is
         * dispatched, so the repeated call uses the values from that moment. execute casts its Any
         * target to View, and a target that is not a View throws ClassCastException.
         */
        private class ShowPhotoPickerSelection(private val uri: Uri) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showPhotoPickerSelection(uri)
            }

            /**
             * Every action in this class returns false here and 0 from getType. What those values
             * mean is decided inside ViewProxy.
             */
            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        private class ShowImage(private val image: SharingImage) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showImage(image)
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        private class HideImageLoading : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).hideImageLoading()
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        private class ShowImageLoading : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showImageLoading()
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        private class ShowDradatroBackgroundError : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showDradatroBackgroundError()
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        /**
         * All three arguments are kept, so the repeated rollbackSelection call receives the same
         * type, URI and text.
         */
        private class RollbackSelection(private val backgroundType: BackgroundType, private val uri: Uri, private val selectionText: String) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).rollbackSelection(backgroundType, uri, selectionText)
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        private class ShowMapboxError : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).showMapboxError()
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }

        /**
         * The background type is kept so that displayBackgroundOptions is repeated with the value
         * given at dispatch.
         */
        private class DisplayBackgroundOptions(private val backgroundType: BackgroundType) : ViewProxy.ViewAction {
            override fun execute(view: Any) {
                (view as View).displayBackgroundOptions(backgroundType)
            }

            override fun isPersistent(): Boolean {
                return false
            }

            override fun getType(): Int {
                return 0
            }
        }
    }
}
