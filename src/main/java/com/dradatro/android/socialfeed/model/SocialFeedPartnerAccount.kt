/*
 * Immutable value holding a name and a list of application ID strings.
 */
package com.dradatro.android.socialfeed.model

data class SocialFeedPartnerAccount(val applicationIDs: List<String>, val name: String)
