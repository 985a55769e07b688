package com.dradatro.android.userprofile.features.socialprofile.viewmodel

/**
 * Commands of the social profile screen; the view model holds their flow, and no command is sent
 * on it yet.
 */
sealed class SocialProfileEvent
