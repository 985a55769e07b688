/*
 * Models one photo variant with its URL and pixel dimensions.
 */
package com.dradatro.android.network.newsfeed.model

data class PhotoFlavorData(
  val url: String,
  val width: Long,
  val height: Long
)
