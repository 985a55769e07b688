package com.dradatro.android.socialinteractions.features.likes

import com.dradatro.android.user2.UserServiceLocator

/**
 * Data is mutable; the likes view reads it again on every text update.
 */
class LikesViewModel(var data: LikesView.Data) {

    init {
        // the user repository is looked up but not kept
        UserServiceLocator.getUserRepo3()
    }
}
