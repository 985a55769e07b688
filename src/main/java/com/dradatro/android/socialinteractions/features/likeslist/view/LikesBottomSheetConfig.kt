/*
 * Pairs each kind of likes list with its singular and plural title strings. Likes identifies a
 * post, and CommentLikes identifies a comment within a post. LikesBottomSheet uses the singular
 * string only for a count of exactly 1.
 */
package com.dradatro.android.socialinteractions.features.likeslist.view

import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier

sealed class LikesBottomSheetConfig(
    @StringRes val singleTitleResId: Int,
    @StringRes val pluralTitleResId: Int,
) {
    data class Likes(val postIdentifier: PostIdentifier) : LikesBottomSheetConfig(
        R.string.social_interactions_like_title_one_person,
        R.string.social_interactions_like_title_n_people,
    )

    data class CommentLikes(val postIdentifier: PostIdentifier, val commentId: String) :
        LikesBottomSheetConfig(
            R.string.social_interactions_comment_like_title_one_person,
            R.string.social_interactions_comment_like_title_n_people,
        )
}
