/*
 * A FrameLayout that lets view-based screens host the membership social feed item. Its constructor
 * inflates the wrapper layout into itself, then sets that layout's compose view to show
 * MembershipSocialFeedItem inside DradatroTheme.
 */
package com.dradatro.android.creatorsclub.ui.membership.socialfeed

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dradatro.android.creatorsclub.databinding.ViewProfileCardComposeWrapperBinding
import com.dradatro.android.themes.compose.DradatroTheme

class MembershipSocialFeedStatusComposeWrapper : FrameLayout {

    constructor(context: Activity) : super(context, null) {
        ViewProfileCardComposeWrapperBinding.inflate(
            LayoutInflater.from(context),
            this@MembershipSocialFeedStatusComposeWrapper
        ).wrapperComposeView.apply {
            // The composition and its state collectors are disposed when this view is detached
            // from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                DradatroTheme {
                    MembershipSocialFeedItem()
                }
            }
        }
    }
}
