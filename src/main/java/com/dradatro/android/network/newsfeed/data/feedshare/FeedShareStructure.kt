/*
 * A typed document for feed shares, where the primary resources carry FeedShareAttributes and base
 * types fill the other slots. allowUpdates is only passed to the base class and defaults to false.
 */
package com.dradatro.android.network.newsfeed.data.feedshare

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.FeedShareAttributes

internal class FeedShareStructure(allowUpdates: Boolean = false) :
        CommunicationStructure<FeedShareAttributes, Attributes, Meta, CommunicationError>(allowUpdates)
