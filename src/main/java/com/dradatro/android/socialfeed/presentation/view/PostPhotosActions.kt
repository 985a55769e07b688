package com.dradatro.android.socialfeed.presentation.view

/**
 * A post's photo pager: the feed moves it to the photo that the image viewer showed last.
 */
interface PostPhotosActions {
    fun setCurrentPhotoItem(url: String)
}
