/*
 * Records when a like was created as a single Long.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class LikeAttributes(val createdAt: Long) : Attributes()
