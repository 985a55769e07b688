package com.dradatro.android.userprofile.features.socialprofile.viewmodel

/**
 * One-off events of the social profile screen's view; the view model holds their flow, and no
 * event is sent on it yet.
 */
sealed class SocialProfileUIEvents
