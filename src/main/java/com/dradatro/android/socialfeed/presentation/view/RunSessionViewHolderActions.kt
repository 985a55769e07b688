/*
 * Callbacks a feed row raises on user interaction; each bind-actions class implements them for one
 * post kind and decides which ones forward or do nothing.
 */
package com.dradatro.android.socialfeed.presentation.view

import com.dradatro.android.socialfeed.model.post.Photo

interface RunSessionViewHolderActions {

    fun onUserClicked(userGuid: String)

    fun onCommentsClicked()

    fun onLikeClicked(postId: String)

    fun onTextSubmitted(text: String)

    fun onOpenPostClicked()

    fun onPhotoClicked(clickedPhotoUrl: String, photos: List<Photo>, currentPhotoItemListener: PostPhotosActions)
}
