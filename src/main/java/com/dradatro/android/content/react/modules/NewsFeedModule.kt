package com.dradatro.android.content.react.modules

import android.os.Bundle
import com.dradatro.android.content.react.DradatroReactManager

/**
 * Events of the news feed sent to the React Native content.
 */
object NewsFeedModule {

    /**
     * The user's avatar upload has started.
     */
    @JvmStatic
    fun sendEventAvatarUploadStarted() {
        DradatroReactManager.getInstance().eventEmitter.emit("avatarUploadStarted")
    }

    /**
     * The user's avatar upload has finished.
     */
    @JvmStatic
    fun sendEventAvatarUploadFinished() {
        DradatroReactManager.getInstance().eventEmitter.emit("avatarUploadFinished")
    }

    /**
     * A run wild challenge (by id and slug) was found in the notification inbox.
     */
    @JvmStatic
    fun sendRunWildChallengeEvent(challengeId: String?, slug: String) {
        val bundle = Bundle()
        bundle.putString("challengeId", challengeId)
        bundle.putString("slug", slug)
        DradatroReactManager.getInstance().eventEmitter.emit("runWildChallenge", bundle)
    }
}
