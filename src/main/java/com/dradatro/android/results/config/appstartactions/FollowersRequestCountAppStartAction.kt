/*
 * At app start, asks the followers module to refresh the follow request count, then reports the
 * action as finished.
 */
package com.dradatro.android.results.config.appstartactions

import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.appstart.action.AppStartActionCallback
import com.dradatro.android.followers.RtFollowers

class FollowersRequestCountAppStartAction : AppStartAction {
    override fun run(callback: AppStartActionCallback) {
        RtFollowers.refreshFollowRequestCount()
        callback.onFinished()
    }
}
