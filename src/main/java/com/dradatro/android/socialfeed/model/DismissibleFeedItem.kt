/*
 * Feed item whose mutable dismissed flag starts out false.
 */
package com.dradatro.android.socialfeed.model

abstract class DismissibleFeedItem(id: String) : FeedItem(id) {

    @JvmField
    var dismissed = false
}
