/*
 * Attributes of one background entry: its image url and its name.
 */
package com.dradatro.android.network.photos.data.background

import com.dradatro.android.network.base.data.Attributes

data class ShareableBackgroundAttributes(
    val url: String,
    val name: String
) : Attributes()
