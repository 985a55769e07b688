/*
 * The two screen variants; the second follows a sent password reset.
 */
package com.dradatro.android.appstart.blocked

enum class UserBlockedViewState {
    GENERAL_BLOCKED,
    GENERAL_BLOCKED_BACK_TO_LOGIN,
}
