/*
 * Static data binding adapters that set an image resource, switch visibility between visible and
 * gone, and render an HTML string as styled text.
 */
package com.dradatro.android.databinding

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class BindingAdapters {
  companion object {
    @JvmStatic fun bindImageResource(imageView: ImageView, resId: Int) {
      imageView.setImageResource(resId)
    }

    @JvmStatic fun bindVisibility(v: View, visible: Boolean) {
      // Hidden views use GONE, so they also give up their layout space.
      v.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic fun bindHtmlText(v: TextView, htmlString: String) {
      v.text = Html.fromHtml(htmlString)
    }
  }
}
