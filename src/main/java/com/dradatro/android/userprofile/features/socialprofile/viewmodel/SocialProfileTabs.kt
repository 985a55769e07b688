/*
 * Wraps an ordered list of Tab values in a single data class with value equality.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

data class SocialProfileTabs(
    val tabs: List<Tab>
)
