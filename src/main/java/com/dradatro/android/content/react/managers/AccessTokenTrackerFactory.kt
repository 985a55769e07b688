/*
 * Builds Facebook access token trackers on demand: each call to invoke returns a new tracker that
 * forwards every old and current token change to the given callback.
 */
package com.dradatro.android.content.react.managers

import com.facebook.AccessToken
import com.facebook.AccessTokenTracker

class AccessTokenTrackerFactory(val callback: (oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) -> Unit) :
    () -> AccessTokenTracker {

    override fun invoke(): AccessTokenTracker {
        return object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
                callback.invoke(oldAccessToken, currentAccessToken)
            }
        }
    }
}
