/*
 * Holds a single nullable image URL as an Attributes subclass.
 */
package com.dradatro.android.network.events.data.image

import com.dradatro.android.network.base.data.Attributes

data class ImageAttributes(
    val url: String?
) : Attributes()
