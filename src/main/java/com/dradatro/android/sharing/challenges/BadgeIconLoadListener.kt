/*
 * Image load callback for the challenge badge: on failure it hides both the badge icon and the
 * title margin from the provider's binding, so a broken badge leaves no gap, while a successful
 * load is left untouched.
 */
package com.dradatro.android.sharing.challenges

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.dradatro.android.imageloader.ImageLoader

class BadgeIconLoadListener(
    private val layoutProvider: ChallengeImageLayoutProvider,
    private val badgeIcon: ImageView
) : ImageLoader.ImageLoadListener {
    override fun onResourceReady(resource: Drawable): Boolean = false
    override fun onLoadFailed(): Boolean {
        layoutProvider.binding.titleMargin.visibility = View.GONE
        badgeIcon.visibility = View.GONE
        return true
    }
}
