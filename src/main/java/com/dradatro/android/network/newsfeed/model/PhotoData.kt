/*
 * Models a photo list: its size variants plus a photo count.
 */
package com.dradatro.android.network.newsfeed.model

data class PhotoData(
  val photoFlavors: List<PhotoFlavorData>,
  val photosCount: Int
)
