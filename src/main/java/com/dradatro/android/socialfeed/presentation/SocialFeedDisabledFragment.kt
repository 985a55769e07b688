/*
 * Screen shown when the social feed is disabled. It inflates its own layout and inherits the base
 * fragment's screen-view tracking on attach, start and visibility changes.
 */
package com.dradatro.android.socialfeed.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.databinding.FragmentSocialFeedDisabledBinding
import com.dradatro.android.socialfeed.presentation.base.SocialFeedBaseTrackingFragment

open class SocialFeedDisabledFragment : SocialFeedBaseTrackingFragment(R.layout.fragment_social_feed_disabled) {

    private val binding by viewBinding(FragmentSocialFeedDisabledBinding::bind)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar as Toolbar)
            title = getString(R.string.social_feed_title)
        }
        // This screen offers no options menu.
        setHasOptionsMenu(false)
    }
}
