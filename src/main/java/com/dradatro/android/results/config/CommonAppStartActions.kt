/*
 * Defines two app-start actions, each of which makes its call and then reports completion through
 * callback.onFinished as soon as that call returns.
 */
@file:JvmName("CommonAppStartActions")

package com.dradatro.android.results.config

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.action.AppStartAction
import com.dradatro.android.friends.RtFriends
import com.dradatro.android.results.util.ResultsApptimizeUtil

/**
 * The application-wide instance serves as the context for the friends sync.
 */
val syncFriendsAction: AppStartAction = AppStartAction { callback ->
    RtFriends.syncFriends(RtApplication.getInstance())
    callback.onFinished()
}

val updateApptimizeAttributesAction: AppStartAction = AppStartAction { callback ->
    ResultsApptimizeUtil.updateAttributes()
    callback.onFinished()
}
