/*
 * Wraps a single sport type id as Attributes.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class SportTypeAttributes(
        val id: String
) : Attributes()
