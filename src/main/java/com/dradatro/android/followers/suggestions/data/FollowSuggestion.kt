/*
 * Pairs a user with reason strings; requested is mutable, defaulting to false.
 */
package com.dradatro.android.followers.suggestions.data

data class FollowSuggestion(val user: User?, val reasons: List<String>?, var requested: Boolean = false)
