/*
 * Bundles what SocialFeedAdapter needs to create and bind holders: the activity and its
 * application context, the lifecycle owner, shared item actions, and the config delegate.
 */
package com.dradatro.android.socialfeed.presentation.view

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate

class SocialFeedAdapterHelper(
    activity: FragmentActivity,
    val lifecycleOwner: LifecycleOwner,
    val feedItemViewHolderActions: FeedItemViewHolderActions,
    val configDelegate: SocialFeedConfigDelegate
) {
    val activity: Activity = activity
    val applicationContext: Context = activity.applicationContext
}
