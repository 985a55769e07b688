/*
 * Placeholder feed item: any LoadingItem equals every other LoadingItem whatever its id, and all
 * share one constant hash code.
 */
package com.dradatro.android.socialfeed.model

class LoadingItem(id: String) : FeedItem(id) {

    @JvmField
    val loadingItemId = id

    override fun getItemId(): String {
        return loadingItemId
    }

    override fun equals(other: Any?): Boolean {
        return !(other == null || other !is LoadingItem)
    }

    override fun hashCode(): Int {
        return 1435662927
    }


}
