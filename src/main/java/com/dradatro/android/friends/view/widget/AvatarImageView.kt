/*
 * Image view that always measures to a fixed square icon size and shows a circle-cropped avatar
 * loaded from a URL. It falls back to a default drawable when the URL is null or loading fails.
 * The last requested URL is kept so that repeated calls with the same URL skip reloading.
 */
package com.dradatro.android.friends.view.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

import com.dradatro.android.friends.R
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop

open class AvatarImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  private val iconSize = context.resources.getDimensionPixelSize(R.dimen.icon_l)
  private var currentUrl: String? = null

  /**
   * The parent's measure specs are ignored, so layout width and height settings have no effect on
   * the final size.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // always be square sized
    setMeasuredDimension(iconSize, iconSize)
  }

  fun setAvatarUrl(url: String?) {
    // Clearing currentUrl here means a later call with any URL will load again.
    if (url == null) {
      currentUrl = null
      setImageResource(R.drawable.friends_default_avatar)
    } else if (url != currentUrl) {
      currentUrl = url
      val builder = ImageBuilder.create(context)
      builder.url = url
      builder.transformations.add(CircleCrop())
      builder.errorResId = R.drawable.friends_default_avatar
      RtImageLoader.loadImage(builder).into(this)
    }
  }
}
