/*
 * A closed set of three login layouts, so a when over them needs no else branch.
 */
package com.dradatro.android.login

sealed class LoginViewType {
    object LoginProviders : LoginViewType()
    object StartJourney : LoginViewType()
    object LoginWithAdidas : LoginViewType()
}
