/*
 * Turns each data entry, in order, into a ShareableBackground; empty data yields an empty list.
 */
package com.dradatro.android.network.photos.data.background

import android.net.Uri

internal fun ShareableBackgroundStructure.toDomainObject(width: Int, height: Int): List<ShareableBackground> =
    data.map {
        // Example: url /img/b.jpg with width 200 and height 100 gives thumbnail
        // /img/b.jpg?w=200&h=100, while fullSizeUri keeps the plain url.
        ShareableBackground(
            thumbnailUri = Uri.parse(it.attributes.url)
                .buildUpon()
                .appendQueryParameter("w", width.toString())
                .appendQueryParameter("h", height.toString())
                .build(),
            fullSizeUri = Uri.parse(it.attributes.url),
            name = it.attributes.name
        )
    }
