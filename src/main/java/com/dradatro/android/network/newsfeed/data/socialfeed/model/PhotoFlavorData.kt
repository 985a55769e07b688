/*
 * Describes one photo variant: a nullable URL with its width and height.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class PhotoFlavorData constructor(val url: String?, val width: Long, val height: Long)
