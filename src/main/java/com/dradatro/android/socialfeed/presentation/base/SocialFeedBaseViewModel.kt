/*
 * Holds whether the screen view has already been tracked.
 */
package com.dradatro.android.socialfeed.presentation.base

class SocialFeedBaseViewModel {
    var tracked = false
}
