package com.dradatro.android.login.contract

import com.dradatro.android.login.view.BackPressHandler

/**
 * Represents an origin from where the login flow is started. Back presses are handled through
 * [BackPressHandler].
 */
interface LoginFlowOrigin : BackPressHandler {
    /**
     * Returns whether the origin was created to sign in an existing user. If false, the origin was
     * created to signup a new user.
     */
    fun isSignInFlow(): Boolean

    /**
     * Returns true if navigating back from the origin is possible, false otherwise.
     */
    fun canNavigateBack(): Boolean
}
