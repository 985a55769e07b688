/*
 * Converts a FeedShareState to its wire form, its value property.
 */
package com.dradatro.android.network.newsfeed.data.feedshare

import com.dradatro.android.network.newsfeed.model.feedshare.FeedShareState

internal fun FeedShareState.toNetworkObject() = this.value
