/*
 * Error type for comments, with a no-internet case and a catch-all case.
 */
package com.dradatro.android.socialfeed.items.post

sealed class CommentsError : Exception() {

    object NoInternet : CommentsError()

    object Other : CommentsError()

}
