package com.dradatro.android.socialinteractions.features.likeslist.view

/**
 * What the likes list's data source reports: the overall like count after each delivered page
 * (isInitial for the first page), and a failed load.
 */
interface PagingCallback {
    fun onCountChanged(count: Int, isInitial: Boolean)

    fun onError(throwable: Throwable)
}
