/*
 * Lists the login flow's three stages as singleton cases of a sealed type, so a when over them can
 * be exhaustive.
 */
package com.dradatro.android.login.model

sealed class LoginState {
    object Authentication : LoginState()
    object PostAuthentication : LoginState()
    object Success : LoginState()
}
