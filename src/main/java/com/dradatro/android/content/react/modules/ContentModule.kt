/*
 * Bridges app state and React Native in both directions. Static companion helpers let native code
 * push named events to JS through the shared manager's event emitter, each carrying a Bundle
 * payload or none. The instance reports constants to JS: toolbar height in dp, a language tag and
 * whether the network is available. It also takes JS calls to evict cached images and open the
 * photo picker or camera on the React fragment. Header mounting and auth errors are handed to the
 * UI thread.
 */
package com.dradatro.android.content.react.modules

import android.content.ContextWrapper
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.PixelUtil
import com.dradatro.android.content.R
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.managers.`AppActivityManager$onUserAuthError$$inlined$apply$lambda$1`
import com.dradatro.android.content.react.ui.ContentPhoto
import com.dradatro.android.content.util.activity.ActivityRunner
import com.dradatro.android.content.util.activity.`ActivityRunner$runOnUiThread$$inlined$let$lambda$1`
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.content.util.ContentUtils
import java.util.Locale

open class ContentModule(context: ReactApplicationContext, private val activityRunner: ActivityRunner) : ReactContextBaseJavaModule(context) {
    private val TAG = "ContentModule"
    /**
     * These three keys name the values returned from getConstants.
     */
    private val constToolbarHeight = "TOOLBAR_HEIGHT"
    private val constLocale = "LOCALE"
    private val constInitiallyOnline = "CONST_INITIALLY_ONLINE"

    companion object {
        /**
         * Bundle keys used only by emitAbilityChanged.
         */
        private val keyAbilityChangedName = "name"
        private val keyAbilityChangedValue = "value"


        @JvmStatic
        fun sendEventAbilityChanged(name: String?, value: Boolean?) {
            // @JvmStatic lets Java callers reach this as a static method; the work is done by
            // emitAbilityChanged.
            emitAbilityChanged(name, value)
        }

        @JvmStatic
        fun sendEventResetNavigationState() {
            // Events like this one carry no payload, so JS receives just the event name.
            DradatroReactManager.getInstance().eventEmitter.emit("resetNavigationState")
        }

        @JvmStatic
        fun sendEventReloadData() {
            DradatroReactManager.getInstance().eventEmitter.emit("reloadData")
        }

        @JvmStatic
        fun sendEventReloadDataSilently() {
            DradatroReactManager.getInstance().eventEmitter.emit("reloadDataSilently")
        }

        @JvmStatic
        fun sendEventUserDataChanged() {
            DradatroReactManager.getInstance().eventEmitter.emit("userDataChanged")
        }

        @JvmStatic
        fun sendEventFriendsUpdated() {
            DradatroReactManager.getInstance().eventEmitter.emit("friendsUpdated")
        }

        @JvmStatic
        fun sendEventUserPurchasedPremium(paidSince: Long?,
                                          status: String?,
                                          validFrom: Long?,
                                          validTo: Long?) {
            emitUserPurchasedPremium(paidSince, status, validFrom, validTo)
        }

        @JvmStatic
        fun sendEventImageSelectorResult(photos: List<ContentPhoto>) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // Each photo becomes a bundle with url, width and height, and the whole list goes
            // under "images". An empty list yields an empty array.
            bundle.putParcelableArray("images", photos.map {
                val photoBundle = Bundle()
                photoBundle.putString("url", it.uri.toString())
                photoBundle.putInt("width", it.width)
                photoBundle.putInt("height", it.height)
                return@map photoBundle
            }.toTypedArray())
            eventEmitter.emit("imageSelectorResult", bundle)
        }

        @JvmStatic
        fun sendEventImageSelectorError(errorCode: Int) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // The error uses the same event name as a success. JS tells the two apart by whether
            // the payload holds "err" or "images".
            bundle.putInt("err", errorCode)
            eventEmitter.emit("imageSelectorResult", bundle)
        }

        @JvmStatic
        fun sendEventNewsFeedVisibilityChanged(visible: Boolean) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            bundle.putBoolean("visible", visible)
            eventEmitter.emit("newsFeedVisibilityChanged", bundle)
        }

        @JvmStatic
        fun sendEventOrientationHasChanged(newOrientation: String?) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // A null orientation is still stored under the key, as a null value.
            bundle.putString("orientation", newOrientation)
            eventEmitter.emit("orientationHasChanged", bundle)
        }

        @JvmStatic
        fun sendEventUserAccessTokenChanged(accessToken: String?) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            bundle.putString("accessToken", accessToken)
            eventEmitter.emit("userAccessTokenChanged", bundle)
        }

        @JvmStatic
        fun sendEventUserConnectionToDocomoChanged(isDocomoUser: Boolean) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // The flag is sent under "isConnected", and the event name differs from this method's
            // name.
            bundle.putBoolean("isConnected", isDocomoUser)
            eventEmitter.emit("userConnectionToDocomoUpdated", bundle)
        }

        fun emitAbilityChanged(name: String?, value: Boolean?) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // Null arguments are left out instead of being stored as null, so JS sees the key as
            // missing.
            name?.let {
                bundle.putString(keyAbilityChangedName, it)
            }
            value?.let {
                bundle.putBoolean(keyAbilityChangedValue, it)
            }
            eventEmitter.emit("abilityChanged", bundle)
        }

        fun emitUserPurchasedPremium(paidSince: Long?,
                                     status: String?,
                                     validFrom: Long?,
                                     validTo: Long?) {
            val eventEmitter = DradatroReactManager.getInstance().eventEmitter
            val bundle = Bundle()
            // Each null value is skipped in the same way. Note that paidSince travels under the
            // key "paidContractSince".
            paidSince?.let {
                bundle.putLong("paidContractSince", it)
            }
            validFrom?.let {
                bundle.putLong("validFrom", it)
            }
            validTo?.let {
                bundle.putLong("validTo", it)
            }
            status?.let {
                bundle.putString("status", it)
            }
            eventEmitter.emit("userPurchasedPremium", bundle)
        }

    }

    private fun getLanguage(): String {
        val locale: Locale = reactApplicationContext.resources.configuration.locale
        // The language code is lowercased, for example "en" for en_US.
        val language = locale.language.lowercase()
        var traditionalChineseSuffix = ""
        // This is a substring test on the uppercased locale strings. For zh_TW, "ZH_TW" contains
        // "ZH_TW", so the result becomes "zh-Hant"; zh_CN does not match and stays "zh".
        if (Locale.TRADITIONAL_CHINESE != null && locale.toString().uppercase().contains(Locale.TRADITIONAL_CHINESE.toString().uppercase())) {
            traditionalChineseSuffix = "-Hant";
        }

        return "$language$traditionalChineseSuffix"
    }

    private fun getToolbarHeightDp(): Int {
        val context: ContextWrapper? = reactApplicationContext
        var actionBarHeight = 0
        context?.theme?.let {
            val styledAttributes: TypedArray? = it.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            styledAttributes?.let { attributes ->
                val rawActionBarHeight = attributes.getDimension(0, 0F)
                attributes.recycle()
                // Converts pixels to dp and truncates. For example, 168 px at density 3 gives 56.
                actionBarHeight = PixelUtil.toDIPFromPixel(rawActionBarHeight).toInt()
            }
        }
        // Stays 0 when the theme or the attributes are unavailable.
        return actionBarHeight
    }

    open fun appHasFinishedLoading() {
        val manager = DradatroReactManager.getInstance()
        // Set before the listeners run, so each listener already sees deepLinkReady as true.
        manager.deepLinkReady = true
        manager.applicationStateListeners.forEach { it.onReactApplicationStateChanged(true) }
    }

    @ReactMethod
    fun headerWillMount() {
        val activity = activityRunner.activity
        if (activity != null) {
            // Gives the activity and ContentHeaderWillMountAction to
            // `ActivityRunner$runOnUiThread$$inlined$let$lambda$1` and posts that to the UI
            // thread. Without an activity the call does nothing.
            activity.runOnUiThread(`ActivityRunner$runOnUiThread$$inlined$let$lambda$1`(activity, ContentHeaderWillMountAction))
        }
    }

    override fun getConstants(): Map<String, Any?> {
        // The values are computed whenever React Native asks for constants. They are not updated
        // if the locale or connectivity changes afterwards.
        return mapOf(constToolbarHeight to getToolbarHeightDp(),
                constLocale to getLanguage(),
                constInitiallyOnline to ContentUtils.isNetworkAvailable(reactApplicationContext))
    }

    override fun getName(): String {
        return TAG
    }

    @ReactMethod()
    fun removeImageFromCache(imageUri: String?, promise: Promise) {
        // Both branches resolve with null, so JS gets the same result whether or not a URI was
        // given.
        if (imageUri != null) {
            ImagePipelineFactory.getInstance().imagePipeline.evictFromCache(Uri.parse(imageUri))
            promise.resolve(null)
        } else {
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun launchImagePicker() {
        DradatroReactManager.getInstance().reactFragment?.let {
            // The picker is started on the current React fragment with the title taken from that
            // fragment's resources. Nothing happens if no fragment is set.
            RtPhotoPicker.startFragmentPicker(it, RtPhotoPicker.Source.CAMERA_OR_GALLERY, false, it.getString(R.string.content_image_picker_title))
        }
    }

    @ReactMethod
    fun launchCamera() {
        DradatroReactManager.getInstance().reactFragment?.let {
            // Same as launchImagePicker but limited to the camera and with no title.
            RtPhotoPicker.startFragmentPicker(it, RtPhotoPicker.Source.CAMERA, false)
        }
    }

    @ReactMethod
    fun onUserAuthError() {
        val appActivityManager = DradatroReactManager.getInstance().appActivityManager
        // The activity comes from the manager's app activity manager. When it is null the auth
        // error is not handled here.
        val activity = appActivityManager.getActivity()
        if (activity != null) {
            // The activity and the app activity manager are handed to
            // `AppActivityManager$onUserAuthError$$inlined$apply$lambda$1`, which runs on the UI
            // thread.
            activity.runOnUiThread(`AppActivityManager$onUserAuthError$$inlined$apply$lambda$1`(activity, appActivityManager))
        }
    }

}
