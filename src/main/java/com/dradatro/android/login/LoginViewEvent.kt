/*
 * One-off instructions from the login logic to the view: return success, finish the flow or
 * activity, start a flow fragment with transition flags, or show an error.
 */
package com.dradatro.android.login

import androidx.fragment.app.Fragment
import com.dradatro.android.login.errorhandling.LoginError

sealed class LoginViewEvent {
    object ReturnSuccess : LoginViewEvent()
    object FinishLoginFlow : LoginViewEvent()
    object FinishActivity : LoginViewEvent()
    data class StartLoginFlow(
        val fragment: Fragment,
        val shouldReveal: Boolean,
        val shouldFadeOut: Boolean
    ) : LoginViewEvent()
    data class ShowError(val error: LoginError) : LoginViewEvent()
}
