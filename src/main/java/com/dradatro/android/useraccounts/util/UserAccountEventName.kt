package com.dradatro.android.useraccounts.util

import java.io.Serializable

/**
 * This sealed class provides a list of possible tracking event names.
 */
sealed class UserAccountEventName(val message: String) : Serializable {
    /**
     * Each message is passed to APM logging as the event name, so renaming one changes the tracked
     * name.
     */
    object ShouldNeverHappen : UserAccountEventName("should never happen")
    object FetchUserAccount : UserAccountEventName("fetch userAccount")
    object FetchTosInfo : UserAccountEventName("fetch tosInfo")
    object AcceptTos : UserAccountEventName("accept ToS")
}
