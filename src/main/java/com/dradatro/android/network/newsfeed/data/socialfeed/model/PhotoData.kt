/*
 * Holds photo variants, a photo count that defaults to zero, and their links.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class PhotoData constructor(val photoFlavors: List<PhotoFlavorData>?, val photosCount: Int = 0, val links: LinksData?)
