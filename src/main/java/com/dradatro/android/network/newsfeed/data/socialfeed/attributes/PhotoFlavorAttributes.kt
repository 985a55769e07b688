/*
 * Describes a photo by its url plus width and height, both Long.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes

data class PhotoFlavorAttributes(
        val url: String,
        val width: Long,
        val height: Long) : Attributes()
