/*
 * Describes a photo by its reported size and URL; construction reads the image header over the
 * network to find its real bounds and orientation.
 */
package com.dradatro.android.socialfeed.model

import android.graphics.BitmapFactory
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.net.URL

@Instrumented
data class Photo(
    val width: Long,
    val height: Long,
    val url: String?
) {

  /**
   * Declared in the body, so left out of equals and hashCode; copy reruns the download.
   */
  val options: BitmapFactory.Options

  val orientation: PhotoOrientation

  enum class PhotoOrientation {
    LANDSCAPE, PORTRAIT
  }

  init {

    // Only the image bounds are decoded, to find out the orientation
    options = BitmapFactory.Options().apply {
      inJustDecodeBounds = true
      // With a null url nothing is read, the bounds stay zero, and the photo counts as portrait.
      url?.let {
        URLConnectionInstrumentation.openConnection(URL(it).openConnection()).getInputStream().use { stream ->
          BitmapFactoryInstrumentation.decodeStream(stream, null, this)
        }
      }
    }

    // Only a strictly wider image is landscape; square ones are portrait, and width and height are
    // ignored.
    orientation = if (options.outWidth > options.outHeight) PhotoOrientation.LANDSCAPE else PhotoOrientation.PORTRAIT
  }

}
