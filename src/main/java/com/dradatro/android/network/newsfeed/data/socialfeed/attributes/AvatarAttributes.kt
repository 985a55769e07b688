/*
 * Holds an avatar image url as a data class extending Attributes.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class AvatarAttributes(val url: String) : Attributes()
