/*
 * A ConstraintLayout whose children come from ViewAvatarClusterBinding, inflated when the view is
 * built. The companion extension loadAvatar fills one ImageView: it hides it for a null avatar, or
 * shows it and loads the URL with disk caching, a fade-in, a centre crop and a circular border
 * that defaults to white.
 */
package com.dradatro.android.challenges.features.participants

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.challenges.databinding.ViewAvatarClusterBinding
import com.dradatro.android.challenges.features.participants.data.Avatar
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R

class AvatarClusterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated views are added straight under this layout during
     * construction.
     */
    internal val binding = ViewAvatarClusterBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // Shows the avatar as a bordered circle, or hides the view when there is none
        fun ImageView.loadAvatar(avatar: Avatar?) {
            if (avatar == null) {
                // GONE also frees the view's space in the layout, unlike INVISIBLE.
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                RtImageLoader.loadImageChecked(
                    ImageBuilder.create(this.context).apply {
                        url = avatar.url
                        cacheStrategies.add(DiskCacheStrategyAutomatic())
                        // With no placeholder given, a neutral white-outline profile drawable is
                        // used.
                        placeholderResId = avatar.placeholder ?: R.drawable.ic_profile_neutral_white_outline
                        transition = FadeInTransition()
                        transformations.add(CenterCrop())
                        transformations.add(CircleWithBorder(avatar.borderColor ?: Color.WHITE, 6f))
                    }
                ).into(this)
            }
        }
    }
}
