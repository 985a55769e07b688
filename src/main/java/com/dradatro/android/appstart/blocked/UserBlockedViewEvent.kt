/*
 * Events the blocked-user view model sends to its activity: a fixed snackbar, a login error to
 * show, or a result for the caller.
 */
package com.dradatro.android.appstart.blocked

import androidx.annotation.StringRes
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.results.lite.R

internal sealed class UserBlockedViewEvent {
  class ShowSnackbar : UserBlockedViewEvent() {
    @StringRes
    val messageRes = R.string.cci_reset_password

    /**
     * Every instance holds the same message resource, so any two ShowSnackbar events compare equal
     * and hash the same.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowSnackbar) return false
      return messageRes == other.messageRes
    }

    override fun hashCode(): Int = messageRes.hashCode()

    override fun toString(): String = "ShowSnackbar(text=$messageRes)"
  }

  data class ShowError(val error: LoginError) :
    UserBlockedViewEvent()

  data class ReturnResult(val result: UserBlockedResult) : UserBlockedViewEvent()
}
