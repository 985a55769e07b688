/*
 * Base for feed entries that carry a string id, where every subclass must supply its own hashCode.
 */
package com.dradatro.android.socialfeed.model

abstract class FeedItem(@JvmField val itemId: String) {

    open fun getItemId(): String = itemId

    abstract override fun hashCode(): Int
}
