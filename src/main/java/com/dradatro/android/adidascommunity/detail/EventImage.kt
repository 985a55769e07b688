/*
 * Models an event picture as either a bundled drawable or an image URL with a drawable fallback.
 */
package com.dradatro.android.adidascommunity.detail

import androidx.annotation.DrawableRes

sealed class EventImage {
    data class Default(@DrawableRes val resourceId: Int) : EventImage()

    data class Custom(
        val imageUrl: String,
        @DrawableRes val fallbackResourceId: Int
    ) : EventImage()
}
