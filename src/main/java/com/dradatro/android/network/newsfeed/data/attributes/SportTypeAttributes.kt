/*
 * Wraps a sport type's nullable id string as Attributes.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes

data class SportTypeAttributes(val id: String?) : Attributes()
