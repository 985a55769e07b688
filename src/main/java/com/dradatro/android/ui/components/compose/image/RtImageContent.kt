/*
 * A sealed set of six image sources that RtImage switches on, where Uri and Url also implement
 * LazyLoadedContent to supply Coil placeholder, error and fallback ids and the pulse flag to
 * buildImageRequest. Equality is written by hand for those two because RtImage uses the content as
 * a remember key.
 */
package com.dradatro.android.ui.components.compose.image

import androidx.annotation.DrawableRes

sealed class RtImageContent {
    data class ImageBitmap(val imageBitmap: androidx.compose.ui.graphics.ImageBitmap) : RtImageContent()
    data class ImageVector(val imageVector: androidx.compose.ui.graphics.vector.ImageVector) : RtImageContent()
    data class Resource(@DrawableRes val resId: Int) : RtImageContent()
    data class Bitmap(val bitmap: android.graphics.Bitmap) : RtImageContent()
    /**
     * Has no fields and reports every id as 0 and the flag as false, so buildImageRequest adds
     * only the crossfade.
     */
    class Uri : RtImageContent(), LazyLoadedContent {

        override val placeholderImageResId = 0
        override val errorImageResId = 0
        override val emptyImageResId = 0
        override val isShowAnimatedPlaceholderOverlay: Boolean = false

        override fun release() {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Uri
        }

        /**
         * A constant hash keeps hashCode consistent with equals treating all Uri values as equal.
         */
        override fun hashCode(): Int = 0

        override fun toString(): String =
            "Uri(imageUri=null, placeholderImageResId=0, emptyImageResId=0, errorImageResId=0, showAnimatedPlaceholderOverlay=false, listener=null)"
    }
    /**
     * One resource id serves as placeholder, error and fallback, so Url("a", 7) gets drawable 7
     * for all three and pulses because 7 > 0.
     */
    class Url(
        val imageUrl: String,
        @DrawableRes override val placeholderImageResId: Int
    ) : RtImageContent(), LazyLoadedContent {

        override val errorImageResId = placeholderImageResId
        override val emptyImageResId = placeholderImageResId
        override val isShowAnimatedPlaceholderOverlay: Boolean = true

        override fun release() {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false
            // The error, empty and overlay values follow from the placeholder id, so equality in
            // effect compares the url and the placeholder id.
            return imageUrl == other.imageUrl &&
                placeholderImageResId == other.placeholderImageResId &&
                emptyImageResId == other.emptyImageResId &&
                errorImageResId == other.errorImageResId &&
                isShowAnimatedPlaceholderOverlay == other.isShowAnimatedPlaceholderOverlay
        }

        /**
         * Each term is folded in with the usual multiplier 31.
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + placeholderImageResId
            result = 31 * result + emptyImageResId
            result = 31 * result + errorImageResId
            result = 31 * result + if (isShowAnimatedPlaceholderOverlay) 1 else 0
            // the last term stands for the listener, which is never set
            return 31 * result
        }

        override fun toString(): String =
            "Url(imageUrl=" + imageUrl + ", placeholderImageResId=" + placeholderImageResId +
                ", emptyImageResId=" + emptyImageResId + ", errorImageResId=" + errorImageResId +
                ", showAnimatedPlaceholderOverlay=" + isShowAnimatedPlaceholderOverlay + ", listener=null)"
    }
}

/**
 * buildImageRequest treats any id of zero or less as no drawable.
 */
sealed interface LazyLoadedContent {
    @get:DrawableRes val placeholderImageResId: Int
    @get:DrawableRes val errorImageResId: Int
    @get:DrawableRes val emptyImageResId: Int

    val isShowAnimatedPlaceholderOverlay: Boolean

    /**
     * buildImageRequest calls this once per request, after it has read the ids.
     */
    fun release()
}
