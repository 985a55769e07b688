/*
 * Describes one photo flavor by a nullable url plus non-null Long width and height.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class PhotoFlavorAttributes(val url: String?, val width: Long, val height: Long) : Attributes()
