/*
 * Loads a possibly null image URL into the view through RtImageLoader, with an automatic disk
 * cache strategy, a partner logo placeholder and a cross-fade transition.
 */
package com.dradatro.android.partneraccounts.presentation.extensions

import androidx.appcompat.widget.AppCompatImageView

import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.results.lite.R

internal fun AppCompatImageView.loadImage(url: String?) {
    RtImageLoader.loadImageChecked(
        ImageBuilder.create(context).apply {
            this.url = url
            this.cacheStrategies.add(DiskCacheStrategyAutomatic())
            // Resource the loader shows in the view in place of the requested image.
            this.placeholderResId = R.drawable.partner_account_logo_place_holder
            this.transition = CrossFadeTransition()
        },
    ).into(this)
}
