/*
 * Like button view that inflates its layout, picks its icon size from a styled attribute, and on
 * each tap reports the opposite of liked to onLikeChanged. The view never changes liked itself, so
 * the owner must update liked after handling the callback, or every tap will report the same
 * value.
 */
package com.dradatro.android.socialinteractions.features.interactionbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.R as SocialInteractionsR
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsLikeButtonBinding

class LikeButton(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {

    var onLikeChanged: ((Boolean) -> Unit)? = null
    var liked = false
    val binding: ViewSocialInteractionsLikeButtonBinding

    init {
        val likeButtonView = LayoutInflater.from(context).inflate(R.layout.view_social_interactions_like_button, this)
        binding = ViewSocialInteractionsLikeButtonBinding.bind(likeButtonView)

        // A tap while onLikeChanged is null does nothing.
        binding.likeButton.setOnClickListener {
            onLikeChanged?.invoke(!liked)
        }

        val attributes = context.obtainStyledAttributes(
            attr,
            SocialInteractionsR.styleable.LikeButton,
            0, 0
        )

        // "1" selects the small icon variant, anything else the large one
        when (attributes.getString(0) ?: "0") {
            "1" -> binding.likeButton.setImageResource(R.drawable.like_button_states_icon_24)
            else -> binding.likeButton.setImageResource(R.drawable.like_button_states_icon_32)
        }

        // The typed array must be recycled once its value is read so that it can be reused.
        attributes.recycle()
    }
}
