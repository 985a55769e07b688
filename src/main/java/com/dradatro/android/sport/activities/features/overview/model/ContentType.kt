/*
 * Selects what a sport activity grid item shows: a photo, map or icon.
 */
package com.dradatro.android.sport.activities.features.overview.model

enum class ContentType {
    PHOTO, MAP, ICON
}
