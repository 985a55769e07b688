/*
 * Holds an avatar's nullable url as Attributes; data-class equality compares only that url.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class AvatarAttributes(val url: String?) : Attributes()
