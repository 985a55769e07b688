/*
 * Outcome of a comment like toggle: liked, unliked, or not found.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

enum class ToggleLikeCommentResult {
    LIKE,
    UNLIKE,
    ERROR
}
