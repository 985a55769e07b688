/*
 * Holds the publish button's two independent flags: whether it shows loading and whether it
 * accepts clicks.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

data class PublishButtonState(
    val loading: Boolean,
    val clickable: Boolean,
)
