/*
 * Looks up the feed config and keeps only the application context, never an activity.
 */
package com.dradatro.android.socialfeed.config

import android.content.Context

class SocialFeedConfigDelegate(context: Context) {
    val config : SocialFeedConfig = SocialFeedConfigProvider.getConfig(context.applicationContext)
    val appContext = context.applicationContext
}
